/*
 * Groups lane markings as a count plus an array, set separately; nothing here keeps mNum equal to
 * the array length or applies the cap of 6.
 */
package bean;

import java.util.Arrays;

public class DasLaneMarkings {

    public final static int MAX_LANE_MARKING_NUM = 6;
    private int mNum;
    private DasLaneMarking[] mObjArr;

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public DasLaneMarking[] getmObjArr() {
        return mObjArr;
    }

    public void setmObjArr(DasLaneMarking[] mObjArr) {
        this.mObjArr = mObjArr;
    }

    public static int getMaxLaneMarkingNum() {
        return MAX_LANE_MARKING_NUM;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when no array has been set, and otherwise prints each
        // element through its own toString.
        return "DasLaneMarkings [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()=" + super.toString() + "]";
    }

}
