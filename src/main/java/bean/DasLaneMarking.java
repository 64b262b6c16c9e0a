/*
 * Holds one lane marking as a plain mutable record: a type code, endpoints A and B as integer x/y
 * pairs, a distance and a crossing speed, each read and written through its own getter and setter
 * with no checks. Two private type codes are exposed only through static getters, and four public
 * byte constants sit alongside them. Nothing in the class ties mType to either set of codes.
 */
package bean;

public class DasLaneMarking {

    /**
     * These codes are private and reachable only through getLaneMarkingTypeSolid and
     * getLaneMarkingTypeDash, which return 1 and 2.
     */
    private final static int LANE_MARKING_TYPE_SOLID = 1;
    private final static int LANE_MARKING_TYPE_DASH = 2;

    private int mType; //车道线类型
    private int mEndpointAX; //车道线A端点x坐标
    private int mEndpointAY; //车道线A端点y坐标
    private int mEndpointBX; //车道线B端点x坐标
    private int mEndpointBY; //车道线B端点y坐标
    /**
     * Neither field has a unit attached here, and the setters store any value, negative included.
     */
    private int mXDistance;
    private float mCrossSpeed;


    /**
     * 车道线标志
     */
    public final static byte KEY_ADAS_TARGET_LEFT_DOT_LINE=1;	//  左侧虚线
    public final static byte KEY_ADAS_TARGET_RIGHT_DOT_LINE=2;	//  右侧虚线
    public final static byte KEY_ADAS_TARGET_LEFT_FULL_LINE=3;	//  左侧实线
    public final static byte KEY_ADAS_TARGET_RIGHT_FULL_LINE=4;	//  右侧实线

    /**
     * Returns whatever setmType last stored, or 0 if it was never called, since the field has no
     * initializer; 0 matches none of the codes declared in this class.
     */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getmEndpointAX() {
        return mEndpointAX;
    }

    public void setmEndpointAX(int mEndpointAX) {
        this.mEndpointAX = mEndpointAX;
    }

    public int getmEndpointAY() {
        return mEndpointAY;
    }

    public void setmEndpointAY(int mEndpointAY) {
        this.mEndpointAY = mEndpointAY;
    }

    public int getmEndpointBX() {
        return mEndpointBX;
    }

    public void setmEndpointBX(int mEndpointBX) {
        this.mEndpointBX = mEndpointBX;
    }

    public int getmEndpointBY() {
        return mEndpointBY;
    }

    public void setmEndpointBY(int mEndpointBY) {
        this.mEndpointBY = mEndpointBY;
    }

    public int getmXDistance() {
        return mXDistance;
    }

    public void setmXDistance(int mXDistance) {
        this.mXDistance = mXDistance;
    }

    public float getmCrossSpeed() {
        return mCrossSpeed;
    }

    public void setmCrossSpeed(float mCrossSpeed) {
        this.mCrossSpeed = mCrossSpeed;
    }

    public static int getLaneMarkingTypeSolid() {
        return LANE_MARKING_TYPE_SOLID;
    }

    public static int getLaneMarkingTypeDash() {
        return LANE_MARKING_TYPE_DASH;
    }

    /**
     * The text ends with Object's toString, so each instance also shows its class name and
     * identity hash after the fields.
     */
    @Override
    public String toString() {
        return "DasLaneMarking [mType=" + mType + ", mEndpointAX=" + mEndpointAX + ", mEndpointAY=" + mEndpointAY
                + ", mEndpointBX=" + mEndpointBX + ", mEndpointBY=" + mEndpointBY + ", mXDistance=" + mXDistance
                + ", mCrossSpeed=" + mCrossSpeed + ", toString()=" + super.toString() + "]";
    }
}
