package interf;

import controller.Vispect_SDK_BleGattCharacteristic;

import java.util.ArrayList;
import java.util.UUID;

import service.Vispect_SDK_BleGattService;

/**
 * 蓝牙接口
 *
 */

public interface IBle {


    /**
     * 开始扫描蓝牙设备，是否成功
     */
    boolean startScan();

    /**
     * 停止扫描蓝牙设备
     */
    void stopScan();

    /**
     * @return 蓝牙适配器是否启用
     */
    boolean adapterEnabled();

    /**
     * 断开连接
     *
     * @param mDevAddr 设备地址
     */
    void disconnect(String mDevAddr);

    /**
     * GATT连接
     *
     * @param mDevAddr 设备地址
     */
    boolean discoverServices(String mDevAddr);

    /**
     * GATT连接服务
     *
     * @return 服务列表
     */
    ArrayList<Vispect_SDK_BleGattService> getServices(String mDevAddr);

    /**
     * Looks up one GATT service on the given device by its service UUID.
     */
    Vispect_SDK_BleGattService getService(String mDevAddr, UUID serviceUUID);

    /**
     * 连接设备，是否成功
     */
    boolean requestConnect(String address);

    /**
     * 读取特征值
     *
     * @param address
     * @param characteristic
     * @return
     */
    boolean requestReadCharacteristic(String address, Vispect_SDK_BleGattCharacteristic characteristic);

    /**
     * 设置Notification描述符
     *
     * @param address
     * @param characteristic
     * @return
     */
    boolean requestCharacteristicNotification(String address, Vispect_SDK_BleGattCharacteristic characteristic);

    /**
     * 取消Notification描述符
     *
     * @param address
     * @param characteristic
     * @return
     */
    boolean requestStopNotification(String address, Vispect_SDK_BleGattCharacteristic characteristic);

    /**
     * 设置Indication描述符
     *
     * @param address
     * @param characteristic
     * @return
     */
    boolean requestIndication(String address, Vispect_SDK_BleGattCharacteristic characteristic);

    /**
     * 向Characteristic写入值
     * @param address              蓝牙地址
     * @param GattCharacteristic   gatt特征值操作类
     * @param value                要写入的值
     * @return 是否成功
     */
    boolean requestWriteCharacteristic(String address, Vispect_SDK_BleGattCharacteristic GattCharacteristic, String value);

    /**
     * 验证密码
     */
    boolean setNotification(String address);

    /**
     * @return 本地蓝牙模块地址
     */
    String getBTAdapterMacAddr();

}
