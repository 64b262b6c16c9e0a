/*
 * Holds one set of ADAS alert readings: forward-collision, lane-departure and pedestrian event
 * codes, plus the headway time, distances and time to collision that go with them. Each value has
 * a plain getter and setter, and toString prints all nine fields, so the object carries no logic
 * of its own.
 */
package bean;

/**
 * @ClassName ADASAlertEvent ADAS报警数据信息
 * 
 */
public class ADASAlertEvent {
	/** 四种不同类型报警：FCW、LDW、PDW、HMW */
	int m_FCWEvent; // FCWEvent
						// 0:未知状况，非法值。1:安全（绿色）2:前方无车（绿色），3:前方有车警告，4:前方有车危险。
	float m_HMWTime; // HMWTime 跟前车距离过近时，语音提示：变距大于0,变距后语音播报“xx秒” ，变距等于0,取消变距
						// （跟车距离比较危险,建议立即采取措施增大跟车距离）
	float m_VDistance; // VDistance 当前车距（单位米）

	int m_LDWEvent; // LDWEvent
						// 偏离状态：1表示需要切换为左偏离状态，2表示保持右偏离状态，3表示需要切换为右偏离状态，4表示保持右偏离状态，0表示切换到无偏离状态或保持无偏离状态
	float m_LLDistance; // LLDistance 与左侧车道距离（单位米）
	float m_RLDistance; // RLDistance 与右侧车道距离（单位米）

	int m_PDWEvent; // PDWEvent
						// 行人危险：1表示安全状态，2表示正常提示状态，3表示正常提示状态，4表示非常危险状态
	float m_PDistance; // PDistance 与行人距离（单位米）

	float m_TTCTime; // TTCTime 碰撞时间（单位秒）

	/**
	 * Setters store values as given; no setter checks the event codes or distances against the
	 * ranges described on the fields.
	 */
	public int getM_FCWEvent() {
		return m_FCWEvent;
	}

	public void setM_FCWEvent(int m_FCWEvent) {
		this.m_FCWEvent = m_FCWEvent;
	}

	public float getM_HMWTime() {
		return m_HMWTime;
	}

	public void setM_HMWTime(float m_HMWTime) {
		this.m_HMWTime = m_HMWTime;
	}

	public float getM_VDistance() {
		return m_VDistance;
	}

	public void setM_VDistance(float m_VDistance) {
		this.m_VDistance = m_VDistance;
	}

	public int getM_LDWEvent() {
		return m_LDWEvent;
	}

	public void setM_LDWEvent(int m_LDWEvent) {
		this.m_LDWEvent = m_LDWEvent;
	}

	public float getM_LLDistance() {
		return m_LLDistance;
	}

	public void setM_LLDistance(float m_LLDistance) {
		this.m_LLDistance = m_LLDistance;
	}

	public float getM_RLDistance() {
		return m_RLDistance;
	}

	public void setM_RLDistance(float m_RLDistance) {
		this.m_RLDistance = m_RLDistance;
	}

	public int getM_PDWEvent() {
		return m_PDWEvent;
	}

	public void setM_PDWEvent(int m_PDWEvent) {
		this.m_PDWEvent = m_PDWEvent;
	}

	public float getM_PDistance() {
		return m_PDistance;
	}

	public void setM_PDistance(float m_PDistance) {
		this.m_PDistance = m_PDistance;
	}

	public float getM_TTCTime() {
		return m_TTCTime;
	}

	public void setM_TTCTime(float m_TTCTime) {
		this.m_TTCTime = m_TTCTime;
	}

	/**
	 * Lists all nine fields by name in declaration order, for example for log output.
	 */
	@Override
	public String toString() {
		return "ADASAlertEvent [m_FCWEvent=" + m_FCWEvent + ", m_HMWTime=" + m_HMWTime + ", m_VDistance=" + m_VDistance + ", m_LDWEvent=" + m_LDWEvent + ", m_LLDistance=" + m_LLDistance + ", m_RLDistance=" + m_RLDistance + ", m_PDWEvent=" + m_PDWEvent + ", m_PDistance=" + m_PDistance + ", m_TTCTime=" + m_TTCTime + "]";
	}

}
