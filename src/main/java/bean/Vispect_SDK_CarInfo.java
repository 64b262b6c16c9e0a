/*
 * Holds vehicle readings as display strings rather than numbers. Each field starts as the
 * placeholder "unkonw" and keeps it until its setter replaces it, so an unset value can be told
 * apart by that exact spelling. Getters and setters pass strings through unchanged, with no
 * parsing or formatting, and toString lists all eleven fields.
 */
package bean;

/**
 * @Description: 车辆详细信息
 */
public class Vispect_SDK_CarInfo {

    /**
     * Every field uses this same spelling, "unkonw", so any comparison against the placeholder
     * must use it exactly.
     */
    private String coolantTemperature = "unkonw";// 发动机冷却液温度
    private String engineSpeed = "unkonw";// 发动机转速
    private String instaneousFuel = "unkonw";// 瞬时油耗
    private String ODO = "unkonw";// 总行驶里程
    private String vehicleSpeed = "unkonw";// 车速
    private String remainingFuel = "unkonw";// 剩余油量
    private String batteryVoltage = "unkonw";// 蓄电池电压
    private String fuelConsumption100Km = "unkonw";// 百公里平均油耗
    private String fuelConnsumption = "unkonw";// 本次行驶油耗
    private String erroCodeCount = "unkonw";// 故障代码个数
    private String light_L_R = "unkonw";// 转向灯状态

    public String getCoolantTemperature() {
        return coolantTemperature;
    }

    /**
     * Any string is stored, null included; a null replaces the "unkonw" placeholder and then
     * prints as "null" in toString.
     */
    public void setCoolantTemperature(String coolantTemperature) {
        this.coolantTemperature = coolantTemperature;
    }

    public String getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(String engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public String getInstaneousFuel() {
        return instaneousFuel;
    }

    public void setInstaneousFuel(String instaneousFuel) {
        this.instaneousFuel = instaneousFuel;
    }

    public String getODO() {
        return ODO;
    }

    /**
     * The parameter's name differs from the field's, so the assignment reaches the field without
     * this.
     */
    public void setODO(String oDO) {
        ODO = oDO;
    }

    public String getVehicleSpeed() {
        return vehicleSpeed;
    }

    public void setVehicleSpeed(String vehicleSpeed) {
        this.vehicleSpeed = vehicleSpeed;
    }

    public String getRemainingFuel() {
        return remainingFuel;
    }

    public void setRemainingFuel(String remainingFuel) {
        this.remainingFuel = remainingFuel;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getFuelConsumption100Km() {
        return fuelConsumption100Km;
    }

    public void setFuelConsumption100Km(String fuelConsumption100Km) {
        this.fuelConsumption100Km = fuelConsumption100Km;
    }

    public String getFuelConnsumption() {
        return fuelConnsumption;
    }

    public void setFuelConnsumption(String fuelConnsumption) {
        this.fuelConnsumption = fuelConnsumption;
    }

    public String getLight_L_R() {
        return light_L_R;
    }

    public void setLight_L_R(String light_L_R) {
        this.light_L_R = light_L_R;
    }

    @Override
    public String toString() {
        // Fields print in declaration order with any unset ones shown as "unkonw", followed by
        // Object's class name and identity hash.
        return "Vispect_SDK_CarInfo [coolantTemperature=" + coolantTemperature + ", engineSpeed=" + engineSpeed + ", instaneousFuel=" + instaneousFuel
                + ", ODO=" + ODO + ", vehicleSpeed=" + vehicleSpeed + ", remainingFuel=" + remainingFuel + ", batteryVoltage=" + batteryVoltage
                + ", fuelConsumption100Km=" + fuelConsumption100Km + ", fuelConnsumption=" + fuelConnsumption + ", erroCodeCount=" + erroCodeCount
                + ", light_L_R=" + light_L_R + ", toString()=" + super.toString() + "]";
    }

}
