/*
 * Holds the decoded fields of one GPS record as plain properties: setters store values unchanged
 * and getters return them, so any scaling or unit conversion belongs to the code that fills or
 * reads the record.
 */
package bean;

/**
 * One 22-byte GPS record of the GPS and sensor stream.
 */
public class GPSData {
    /**
     * Time is an int as set; no epoch or unit is applied here.
     */
    private int m_Time;
    /**
     * Status, speed and the two satellite counts are Java bytes, which are signed: a raw value of
     * 200 reads back as -56, so callers wanting 0 to 255 must mask with 0xFF.
     */
    private byte m_Status;
    private int m_Direct;
    private byte m_Speed;
    private byte m_StarNum;
    private byte m_StarInViewNum;
    private double m_Latitude;
    private double m_Longitude;
    private double m_Altitude;

    public int getM_Time() {
        return m_Time;
    }

    public void setM_Time(int m_Time) {
        this.m_Time = m_Time;
    }

    public byte getM_Status() {
        return m_Status;
    }

    public void setM_Status(byte m_Status) {
        this.m_Status = m_Status;
    }

    public int getM_Direct() {
        return m_Direct;
    }

    public void setM_Direct(int m_Direct) {
        this.m_Direct = m_Direct;
    }

    public byte getM_Speed() {
        return m_Speed;
    }

    public void setM_Speed(byte m_Speed) {
        this.m_Speed = m_Speed;
    }

    public byte getM_StarNum() {
        return m_StarNum;
    }

    public void setM_StarNum(byte m_StarNum) {
        this.m_StarNum = m_StarNum;
    }

    public byte getM_StarInViewNum() {
        return m_StarInViewNum;
    }

    public void setM_StarInViewNum(byte m_StarInViewNum) {
        this.m_StarInViewNum = m_StarInViewNum;
    }

    public double getM_Latitude() {
        return m_Latitude;
    }

    public void setM_Latitude(double m_Latitude) {
        this.m_Latitude = m_Latitude;
    }

    public double getM_Longitude() {
        return m_Longitude;
    }

    public void setM_Longitude(double m_Longitude) {
        this.m_Longitude = m_Longitude;
    }

    public double getM_Altitude() {
        return m_Altitude;
    }

    public void setM_Altitude(double m_Altitude) {
        this.m_Altitude = m_Altitude;
    }
}
