/*
 * Holds one driver event record: its number, type, time and duration, counts with arrays of GPS
 * and sensor samples, video fields and a list of file names. It has only getters and setters with
 * no checks, so each count and its array are set independently and nothing keeps them equal.
 * Arrays and the list are stored and returned as the same references, never copied.
 */
package bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DriverEvent {

	private int mNO;					//编号
	private int mType;					//类型
	private Date mTime;				//时间
	private int mContinueTime;					//持续时间
	private int mGPSDataCount;			//gps数据有几个
	private GPSData []mGpsArr;			//gps数据组
	private int mSenserDataCount;		//传感器数据有几个
	private SenserData[] mSenserArr;	//传感器数据数组
	private int mVideoSave;				//是不是有视频
	private int mVideoCount;			//视频个数
	private ArrayList<String>sAddrArr;	//文件列表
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
	/**
	 * Returns the stored array itself, so writing into it changes this event.
	 */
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
	/**
	 * Keeps the caller's list, so later changes to that list show up here.
	 */
	public void setsAddrArr(ArrayList<String> sAddrArr) {
		this.sAddrArr = sAddrArr;
	}
	/**
	 * Marked final, so subclasses cannot replace it. Arrays are printed element by element through
	 * Arrays.toString, and super.toString appends Object's class name and hash code.
	 */
	@Override
	public final String toString() {
		return "DriverEvent [mNO=" + mNO + ", mType=" + mType + ", mTime="
				+ mTime + ", mContinueTime=" + mContinueTime
				+ ", mGPSDataCount=" + mGPSDataCount + ", mGpsArr="
				+ Arrays.toString(mGpsArr) + ", mSenserDataCount="
				+ mSenserDataCount + ", mSenserArr="
				+ Arrays.toString(mSenserArr) + ", mVideoSave=" + mVideoSave
				+ ", mVideoCount=" + mVideoCount + ", sAddrArr=" + sAddrArr
				+ ", toString()=" + super.toString() + "]";
	}
	
}
