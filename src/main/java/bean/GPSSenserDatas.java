/*
 * Holds one GPS sample array and one sensor sample array in volatile fields, so a reference
 * written by one thread is seen by the next read on another. Only the references are volatile, not
 * the array elements.
 */
package bean;

import java.util.Arrays;

/**
 * 描述 GPS + 传感器数据结构体定义
 */

public class GPSSenserDatas {

    /**
     * The maxima 10 and 100 are only reported by the static getters; the setters accept arrays of
     * any length.
     */
    private static final int MAX_GPS_NUM = 10;
    private static final int MAX_SENSER_NUM = 100;

    private volatile GPSData[] mGps;
    private volatile SenserData[] mSenserArr;

    public GPSData[] getmGps() {
        try {
            return mGps;
        } catch (Exception e) {
            return null;
        }
    }

    public void setmGps(GPSData[] mGps) {
        try {
            this.mGps = mGps;
        } catch (Exception e) {
        }
    }

    public SenserData[] getmSenserArr() {
        try {
            return mSenserArr;
        } catch (Exception e) {
            return null;
        }
    }

    public void setmSenserArr(SenserData[] mSenserArr) {
        try {
            this.mSenserArr = mSenserArr;
        } catch (Exception e) {
        }
    }

    public static int getMaxGpsNum() {
        return MAX_GPS_NUM;
    }

    public static int getMaxSenserNum() {
        return MAX_SENSER_NUM;
    }

    @Override
    public String toString() {
        // Reads each volatile field once, so the two arrays printed can come from different writes
        // when another thread sets them in between.
        return "GPSSenserDatas [mGps=" + Arrays.toString(mGps) + ", mSenserArr=" + Arrays.toString(mSenserArr) + ", toString()=" + super.toString()
                + "]";
    }

}
