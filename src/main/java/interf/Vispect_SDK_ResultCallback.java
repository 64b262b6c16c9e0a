package interf;

import org.json.JSONObject;

/**
 * 监听接口
 *
 */

public interface Vispect_SDK_ResultCallback {
    /**
     * 返回错误码
     *
     * @param errorCode Vispect_SDK_CONNECT_ERROR 连接异常
     *                  Vispect_SDK_Register_Already 用户已注册
     *                  Vispect_SDK_UPLOAD_COMPLETED 下载完成
     *                  Vispect_SDK_DATA_NULL 数据Null
     *                  Vispect_SDK_TOKEN_NULL 密码错误
     *                  Vispect_SDK_Upgrade_Completed 升级完成
     *                  Vispect_SDK_Upload_Completed 上传完成
     *                  Vispect_SDK_UPLOAD_ERRO 上传失败
     *                  Vispect_SDK_FORMAT_ERRO 解析错误
     *                  Vispect_SDK_DOWNLOAD_ERRO 下载错误
     *                  Vispect_SDK_DEVICE_ERRO 设备操作错误
     */
    void onFailure(int errorCode);

    /**
     * 返回结果
     *
     * @param responseData 服务器响应信息
     */
    void onResponse(JSONObject responseData);
}
