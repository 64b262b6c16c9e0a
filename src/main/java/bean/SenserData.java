/*
 * Holds one motion-sensor record as six plain properties, stored and returned without scaling or
 * checks.
 */
package bean;

/**
 * One 18-byte motion-sensor record: acceleration and gyroscope on three axes.
 */
public class SenserData {
    /**
     * Acceleration axes are 16-bit signed shorts, each ranging from -32768 to 32767; three of them
     * take 6 bytes.
     */
    private short mAccelerationX;
    private short mAccelerationY;
    private short mAccelerationZ;
    /**
     * Gyroscope axes are 32-bit ints, 12 bytes for three, which together with the acceleration
     * adds up to 18 bytes.
     */
    private int mGyroscopeX;
    private int mGyroscopeY;
    private int mGyroscopeZ;

    public short getmAccelerationX() {
        return mAccelerationX;
    }

    public void setmAccelerationX(short mAccelerationX) {
        this.mAccelerationX = mAccelerationX;
    }

    public short getmAccelerationY() {
        return mAccelerationY;
    }

    public void setmAccelerationY(short mAccelerationY) {
        this.mAccelerationY = mAccelerationY;
    }

    public short getmAccelerationZ() {
        return mAccelerationZ;
    }

    public void setmAccelerationZ(short mAccelerationZ) {
        this.mAccelerationZ = mAccelerationZ;
    }

    public int getmGyroscopeX() {
        return mGyroscopeX;
    }

    public void setmGyroscopeX(int mGyroscopeX) {
        this.mGyroscopeX = mGyroscopeX;
    }

    public int getmGyroscopeY() {
        return mGyroscopeY;
    }

    public void setmGyroscopeY(int mGyroscopeY) {
        this.mGyroscopeY = mGyroscopeY;
    }

    public int getmGyroscopeZ() {
        return mGyroscopeZ;
    }

    public void setmGyroscopeZ(int mGyroscopeZ) {
        this.mGyroscopeZ = mGyroscopeZ;
    }
}
