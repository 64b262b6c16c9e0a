/*
 * Same count-plus-array shape as the lane and vehicle containers, for pedestrian entries with a
 * declared maximum of 20. The setter stores the given array reference itself, so later writes to
 * that array show through the getter.
 */
package bean;

import java.util.Arrays;

public class DasPedestrians {

    public final static int MAX_PEDESTRAINS_NUM = 20; //支持最大行人数
    private int mNum; //行人数据个数
    private DasPedestrian[] mObjArr; //行人数据队列

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public DasPedestrian[] getmObjArr() {
        return mObjArr;
    }

    public void setmObjArr(DasPedestrian[] mObjArr) {
        this.mObjArr = mObjArr;
    }

    public static int getMaxPedestrainsNum() {
        return MAX_PEDESTRAINS_NUM;
    }

    @Override
    public String toString() {
        return "DasPedestrians [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()=" + super.toString() + "]";
    }

}
