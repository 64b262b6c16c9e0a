package interf;

/**
 * 获取蓝牙版本信息回调
 */

public interface GetBleInfoVersionCallback {
    /**
     * 获取成功
     *
     * @param ProductModel    产品型号
     * @param ProductName     产品名称
     * @param MCU             MCU软件版本
     * @param FPGA            FPGA软件版本
     * @param BluetoothBOOT   蓝牙Boot版本
     * @param BluetoothSTACK  蓝牙Stack版本
     */
    void onSuccess(String ProductModel, String ProductName, String MCU, String FPGA, String BluetoothBOOT, String BluetoothSTACK);

    /**
     * 获取失败
     *
     * @param errorType 错误类型
     */
    void onFail(int errorType);
}
