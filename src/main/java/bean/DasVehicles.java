/*
 * Holds vehicle entries as a count and an array. The private cap of 12 is readable only through
 * getMaxVehicleNum, and neither setter applies it.
 */
package bean;

import java.util.Arrays;

public class DasVehicles {

    private static final int MAX_VEHICLE_NUM = 12; //最多车辆数
    private int mNum;
    private DasVehicle[] mObjArr;

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public DasVehicle[] getmObjArr() {
        return mObjArr;
    }

    public void setmObjArr(DasVehicle[] mObjArr) {
        this.mObjArr = mObjArr;
    }

    public static int getMaxVehicleNum() {
        return MAX_VEHICLE_NUM;
    }

    @Override
    public String toString() {
        return "DasVehicles [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()=" + super.toString() + "]";
    }

}
