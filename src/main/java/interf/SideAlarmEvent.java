/*
 * Mutable holder for one side alarm record: a colour, a box given by two Point corners, target and
 * alarm codes, distance, TTC, headway, a horizontal factor and a bold flag. Each field has a plain
 * getter and setter with no checks, so values are stored exactly as given.
 */
package interf;

import android.graphics.Point;

/**
 * 获取S产品侧面报警数据
 */

public class SideAlarmEvent {
    //颜色
    private int color;
    //左上角
    private Point leftTop;
    //右下角
    private Point rightBtm;
    //目标对象 0车，1面包车，2大客车，3摩托车，4客车，5卡车,50自行车,51，行人,54轿车，55大卡车
    private int target;
    //报警类型 0汽车 1从后向前行人 2从前向后行人 3从前向后自行车 4从后向前自行车 5后方来车 6前方摩托车  7前方客车   8前方卡车 9前方轿车 10前方大卡车 11前方行人 12 前车 13 车辆左转预警 14 路口停止
    private int alarmType;
    //目标距离
    private int distance;
    //TTC计算值
    private int ttc;
    //车头时距值
    private int headway;
    //报警因素 0表示车速，1表示车距，这个量大于等于85就要报警
    private int horizontal;
    //是否加粗
    private int isFont;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Point getLeftTop() {
        return leftTop;
    }

    /**
     * Stores the Point reference itself, so later changes to that Point object show through
     * getLeftTop.
     */
    public void setLeftTop(Point leftTop) {
        this.leftTop = leftTop;
    }

    public Point getRightBtm() {
        return rightBtm;
    }

    /**
     * Keeps the caller's Point reference, so mutating it afterwards changes this event's
     * bottom-right corner.
     */
    public void setRightBtm(Point rightBtm) {
        this.rightBtm = rightBtm;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTtc() {
        return ttc;
    }

    public void setTtc(int ttc) {
        this.ttc = ttc;
    }

    public int getHeadway() {
        return headway;
    }

    public void setHeadway(int headway) {
        this.headway = headway;
    }

    public int getHorizontal() {
        return horizontal;
    }

    /**
     * No range check is made here, so any int is kept, including values at or above 85.
     */
    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public int getIsFont() {
        return isFont;
    }

    public void setIsFont(int isFont) {
        this.isFont = isFont;
    }
}
