/*
 * Holds one set of vehicle readings: voltage, rate, speed, temperature, fuel figures, current and
 * total distance, drive and idle times, an error count with an error-code list, and a status code.
 * Every field is a plain value set and read through its own accessor, with no units, ranges or
 * cross-field checks. m_ErrorCount is stored separately from m_ErrorCodeArr, so the count and the
 * list size can differ.
 */
package bean;

import java.util.ArrayList;

/**
 * OBDII vihecle message
 */
public class OBDVehicle {
    /**
     * m_Valtage and m_LPK are the only float fields and all other readings are ints, so fractional
     * values for the int fields must be rounded before they reach their setters.
     */
    private float m_Valtage;
    private int m_Rate;
    private int m_Speed;
    private int m_Temperater;
    private float m_LPK;
    private int m_LeftOil;
    private int m_CurODO;
    private int m_TotalOil;
    private int m_TotalODO;
    /**
     * Current and total drive and idle times are four separate ints; nothing here adds current
     * values into the totals, so callers keep them consistent.
     */
    private int m_CurDriveTime;
    private int m_CurIdleTime;
    private int m_TotalDriveTime;
    private int m_TotalIdleTime;
    private int m_ErrorCount;
    /**
     * Kept by reference and null until setM_ErrorCodeArr runs; a caller holding the same list sees
     * and makes changes through it.
     */
    private ArrayList<Integer> m_ErrorCodeArr;
    /**
     * Stored as given with no meaning attached to its values in this class; defaults to 0.
     */
    private int m_VihecleStatus;

    public float getM_Valtage() {
        return m_Valtage;
    }

    public void setM_Valtage(float m_Valtage) {
        this.m_Valtage = m_Valtage;
    }

    public int getM_Rate() {
        return m_Rate;
    }

    public void setM_Rate(int m_Rate) {
        this.m_Rate = m_Rate;
    }

    public int getM_Speed() {
        return m_Speed;
    }

    public void setM_Speed(int m_Speed) {
        this.m_Speed = m_Speed;
    }

    public int getM_Temperater() {
        return m_Temperater;
    }

    public void setM_Temperater(int m_Temperater) {
        this.m_Temperater = m_Temperater;
    }

    public float getM_LPK() {
        return m_LPK;
    }

    public void setM_LPK(float m_LPK) {
        this.m_LPK = m_LPK;
    }

    public int getM_LeftOil() {
        return m_LeftOil;
    }

    public void setM_LeftOil(int m_LeftOil) {
        this.m_LeftOil = m_LeftOil;
    }

    public int getM_CurODO() {
        return m_CurODO;
    }

    public void setM_CurODO(int m_CurODO) {
        this.m_CurODO = m_CurODO;
    }

    public int getM_TotalOil() {
        return m_TotalOil;
    }

    public void setM_TotalOil(int m_TotalOil) {
        this.m_TotalOil = m_TotalOil;
    }

    public int getM_TotalODO() {
        return m_TotalODO;
    }

    public void setM_TotalODO(int m_TotalODO) {
        this.m_TotalODO = m_TotalODO;
    }

    public int getM_CurDriveTime() {
        return m_CurDriveTime;
    }

    public void setM_CurDriveTime(int m_CurDriveTime) {
        this.m_CurDriveTime = m_CurDriveTime;
    }

    public int getM_CurIdleTime() {
        return m_CurIdleTime;
    }

    public void setM_CurIdleTime(int m_CurIdleTime) {
        this.m_CurIdleTime = m_CurIdleTime;
    }

    public int getM_TotalDriveTime() {
        return m_TotalDriveTime;
    }

    public void setM_TotalDriveTime(int m_TotalDriveTime) {
        this.m_TotalDriveTime = m_TotalDriveTime;
    }

    public int getM_TotalIdleTime() {
        return m_TotalIdleTime;
    }

    public void setM_TotalIdleTime(int m_TotalIdleTime) {
        this.m_TotalIdleTime = m_TotalIdleTime;
    }

    public int getM_ErrorCount() {
        return m_ErrorCount;
    }

    public void setM_ErrorCount(int m_ErrorCount) {
        this.m_ErrorCount = m_ErrorCount;
    }

    public ArrayList<Integer> getM_ErrorCodeArr() {
        return m_ErrorCodeArr;
    }

    /**
     * Replaces the list reference without copying and without updating m_ErrorCount.
     */
    public void setM_ErrorCodeArr(ArrayList<Integer> m_ErrorCodeArr) {
        this.m_ErrorCodeArr = m_ErrorCodeArr;
    }

    public int getM_VihecleStatus() {
        return m_VihecleStatus;
    }

    public void setM_VihecleStatus(int m_VihecleStatus) {
        this.m_VihecleStatus = m_VihecleStatus;
    }

    @Override
    public String toString() {
        return "OBDVehicle [m_Valtage=" + m_Valtage + ", m_Rate=" + m_Rate + ", m_Speed=" + m_Speed + ", m_Temperater=" + m_Temperater + ", m_LPK=" + m_LPK
                + ", m_LeftOil=" + m_LeftOil + ", m_CurODO=" + m_CurODO + ", m_TotalOil=" + m_TotalOil + ", m_TotalODO=" + m_TotalODO + ", m_CurDriveTime="
                + m_CurDriveTime + ", m_CurIdleTime=" + m_CurIdleTime + ", m_TotalDriveTime=" + m_TotalDriveTime + ", m_TotalIdleTime=" + m_TotalIdleTime
                + ", m_ErrorCount=" + m_ErrorCount + ", m_ErrorCodeArr=" + m_ErrorCodeArr + ", m_VihecleStatus=" + m_VihecleStatus + ", toString()="
                + super.toString() + "]";
    }
}
