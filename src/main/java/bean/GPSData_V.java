/*
 * Holds one GPS state as plain properties plus a list of Satellite entries; setters store values
 * unchanged and nothing is derived or checked.
 */
package bean;

import java.util.ArrayList;

/**
 * The GPS state of a V device with its satellites.
 */
public class GPSData_V {
    private int loadingStatus;
    private int useStatus;
    private int loaded;
    private int speed;
    private long time;
    /**
     * Coordinates are floats, which keep about seven significant digits, so a longitude such as
     * 113.123456 may read back slightly rounded.
     */
    private float longitude;
    private float latitude;
    private float altitude;
    /**
     * satelliteCount is set on its own and is not tied to the size of satellites, so the two can
     * differ.
     */
    private int satelliteCount;

    /**
     * Created once and never replaced; getSatellites returns this same list, so callers fill or
     * clear it in place and every holder of the object sees the change.
     */
    private final ArrayList<Satellite> satellites = new ArrayList<>();

    public ArrayList<Satellite> getSatellites() {
        return satellites;
    }

    public int getLoadingStatus() {
        return loadingStatus;
    }

    public void setLoadingStatus(int loadingStatus) {
        this.loadingStatus = loadingStatus;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getLoaded() {
        return loaded;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    public void setSatelliteCount(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }
}
