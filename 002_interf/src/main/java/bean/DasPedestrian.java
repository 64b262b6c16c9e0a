package bean;

/**
 * One detected pedestrian: a box by its edges, distances and headway.
 */
public class DasPedestrian {
    private int mTop;
    private int mBottom;
    private int mLeft;
    private int mRight;
    private int mXDistance;
    private int mYDistance;
    private int mHeadway;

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

    public int getmHeadway() {
        return mHeadway;
    }

    public void setmHeadway(int mHeadway) {
        this.mHeadway = mHeadway;
    }
}
