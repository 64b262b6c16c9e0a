/*
 * Describes one detected vehicle as a box given by top, bottom, left and right edges, plus two
 * distances, a time to collision, a headway and an ID. All fields are plain mutable values, and no
 * ordering between the four edges is checked.
 */
package bean;

public class DasVehicle {

    private int mTop; //上边界
    private int mBottom; //下边界
    private int mLeft; //左边界
    private int mRight; //右边界
    /**
     * Distances are ints while TTC and headway are floats; the class attaches no unit to any of
     * them, so writers and readers must agree on units.
     */
    private int mXDistance;
    private int mYDistance;
    private float mTTC; //碰撞时间
    private float mHeadway; //车头时距
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an unset ID here.
     */
    private int mVehicleID; //车辆id

    public int getmTop() {
        return mTop;
    }

    public void setmTop(int mTop) {
        this.mTop = mTop;
    }

    public int getmBottom() {
        return mBottom;
    }

    public void setmBottom(int mBottom) {
        this.mBottom = mBottom;
    }

    public int getmLeft() {
        return mLeft;
    }

    public void setmLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    public int getmRight() {
        return mRight;
    }

    public void setmRight(int mRight) {
        this.mRight = mRight;
    }

    public int getmXDistance() {
        return mXDistance;
    }

    public void setmXDistance(int mXDistance) {
        this.mXDistance = mXDistance;
    }

    public int getmYDistance() {
        return mYDistance;
    }

    public void setmYDistance(int mYDistance) {
        this.mYDistance = mYDistance;
    }

    public float getmTTC() {
        return mTTC;
    }

    public void setmTTC(float mTTC) {
        this.mTTC = mTTC;
    }

    public float getmHeadway() {
        return mHeadway;
    }

    public void setmHeadway(float mHeadway) {
        this.mHeadway = mHeadway;
    }

    public int getmVehicleID() {
        return mVehicleID;
    }

    public void setmVehicleID(int mVehicleID) {
        this.mVehicleID = mVehicleID;
    }

    @Override
    public String toString() {
        return "DasVehicle [mTop=" + mTop + ", mBottom=" + mBottom + ", mLeft=" + mLeft + ", mRight=" + mRight + ", mXDistance=" + mXDistance
                + ", mYDistance=" + mYDistance + ", mTTC=" + mTTC + ", mHeadway=" + mHeadway + ", mVehicleID=" + mVehicleID + ", toString()="
                + super.toString() + "]";
    }

}
