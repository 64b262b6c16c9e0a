/*
 * Receives data pushed by the device: ADAS alerts, recognitions, OBD vehicle data, GPS sensor data
 * and driver events, plus the device IP and error codes. Each kind arrives through its own method,
 * so an implementer must provide all seven.
 */
package interf;

import bean.ADASAlertEvent;
import bean.DasRecognitions;
import bean.DriverEvent;
import bean.GPSSenserDatas;
import bean.OBDVehicle;

public interface onGetedDevicePushData {

    void onADASAlert(ADASAlertEvent eventt);

    void onGetedDasRecognitions(DasRecognitions das);

    void onGetedOBDVehicle(OBDVehicle vehicle);

    void onGetedGPSSenserDatas(GPSSenserDatas datas);

    void onGetedDriverEvent(DriverEvent event);

    /**
     * 获取到 设备本地ip地址 仅在获取到的ip地址为 192.168.8.1 时调用
     *
     * @param ip 设备本地Wi-FiIp
     */
    void onGetIP(String ip);


    /**
     * 固定的 打开了Wi-Fi 但是没有sdk通过但是端口将会回调这个
     */
    void onError(int event);
}
