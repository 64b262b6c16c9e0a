/*
 * Collects the data for one driving event: a sequence number, a type code, a start Date and a
 * duration, GPS and sensor sample arrays each paired with its own count, two video fields and a
 * list of storage addresses. Each count is stored independently of its array, so a reader should
 * bound loops by the array length or check that both agree. The Date, arrays and list are kept by
 * reference, so mutating them from outside changes this event.
 */
package bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 事件信息结构体
 */
public class DriverEvent {

    private int mNO; //序列号
    private int mType; //事件类型
    private Date mTime; //事件发生时间
    private int mContinueTime; //持续时间
    private int mGPSDataCount; //GPS数据个数
    private GPSData[] mGpsArr; //GPS数据
    private int mSenserDataCount; //SENSER数据个数
    private SenserData[] mSenserArr; //SENSER数据
    private int mVideoSave; //视频数量 和 图片数量
    /**
     * Set and read on its own, with no link to mVideoSave or to the size of sAddrArr.
     */
    private int mVideoCount;
    /**
     * Null until setsAddrArr runs; the getter returns the same list object, so additions by a
     * caller land directly in this event.
     */
    private ArrayList<String> sAddrArr; //存储地址

    public int getmNO() {
        return mNO;
    }

    public void setmNO(int mNO) {
        this.mNO = mNO;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public Date getmTime() {
        return mTime;
    }

    public void setmTime(Date mTime) {
        this.mTime = mTime;
    }

    public int getmContinueTime() {
        return mContinueTime;
    }

    public void setmContinueTime(int mContinueTime) {
        this.mContinueTime = mContinueTime;
    }

    public int getmGPSDataCount() {
        return mGPSDataCount;
    }

    public void setmGPSDataCount(int mGPSDataCount) {
        this.mGPSDataCount = mGPSDataCount;
    }

    public GPSData[] getmGpsArr() {
        return mGpsArr;
    }

    public void setmGpsArr(GPSData[] mGpsArr) {
        this.mGpsArr = mGpsArr;
    }

    public int getmSenserDataCount() {
        return mSenserDataCount;
    }

    public void setmSenserDataCount(int mSenserDataCount) {
        this.mSenserDataCount = mSenserDataCount;
    }

    public SenserData[] getmSenserArr() {
        return mSenserArr;
    }

    public void setmSenserArr(SenserData[] mSenserArr) {
        this.mSenserArr = mSenserArr;
    }

    public int getmVideoSave() {
        return mVideoSave;
    }

    public void setmVideoSave(int mVideoSave) {
        this.mVideoSave = mVideoSave;
    }

    public int getmVideoCount() {
        return mVideoCount;
    }

    public void setmVideoCount(int mVideoCount) {
        this.mVideoCount = mVideoCount;
    }

    public ArrayList<String> getsAddrArr() {
        return sAddrArr;
    }

    public void setsAddrArr(ArrayList<String> sAddrArr) {
        this.sAddrArr = sAddrArr;
    }

    @Override
    public String toString() {
        return "DriverEvent [mNO=" + mNO + ", mType=" + mType + ", mTime=" + mTime + ", mContinueTime=" + mContinueTime + ", mGPSDataCount="
                + mGPSDataCount + ", mGpsArr=" + Arrays.toString(mGpsArr) + ", mSenserDataCount=" + mSenserDataCount + ", mSenserArr="
                + Arrays.toString(mSenserArr) + ", mVideoSave=" + mVideoSave + ", mVideoCount=" + mVideoCount + ", sAddrArr=" + sAddrArr
                + ", toString()=" + super.toString() + "]";
    }

}
