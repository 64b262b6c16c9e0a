/*
 * Plain holder for one overlay item: each setter stores its value as given and each getter returns
 * it, with no checks or conversion, so unset fields stay 0, false or null.
 */
package bean;

/**
 * One ADAS overlay item for the app to draw: a line, box or text with its colour.
 */
public class DrawShape {
    /**
     * A numeric kind code; nothing in this class ties the other fields to any particular value of
     * it.
     */
    private int type;
    /**
     * Two coordinate pairs, x0/y0 and x1/y1, stored exactly as the producer sets them.
     */
    private float x0;
    private float y0;
    private float x1;
    private float y1;
    private int color;
    private boolean dashed;
    /**
     * Null until set, including for items that carry no text.
     */
    private String textStr;
    private float stroke_width;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getX0() {
        return x0;
    }

    public void setX0(float x0) {
        this.x0 = x0;
    }

    public float getY0() {
        return y0;
    }

    public void setY0(float y0) {
        this.y0 = y0;
    }

    public float getX1() {
        return x1;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public float getY1() {
        return y1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public float getStroke_width() {
        return stroke_width;
    }

    public void setStroke_width(float stroke_width) {
        this.stroke_width = stroke_width;
    }
}
