package interf;

import controller.Vispect_SDK_BleGattCharacteristic;

/**
 * 蓝牙操作接口
 */

public interface IBleRequestHandler {
    /**
     * 连接设备，是否成功
     */
    boolean connect(String macaddress);

    /**
     * 读取特征值
     *
     * @param address
     * @param GattCharacteristic
     * @return
     */
    boolean readCharacteristic(String address, Vispect_SDK_BleGattCharacteristic GattCharacteristic);

    /**
     * 设置Notification描述符
     *
     * @param address
     * @param characteristic
     * @return
     */
    boolean characteristicNotification(String address, Vispect_SDK_BleGattCharacteristic characteristic);

    /**
     * 向指定特征值GattCharacteristic对应UUID写入value字符串中的二进制数据，是否成功
     *
     * @param address
     * @param GattCharacteristic
     */
    boolean writeCharacteristic(String address, Vispect_SDK_BleGattCharacteristic GattCharacteristic);
}
