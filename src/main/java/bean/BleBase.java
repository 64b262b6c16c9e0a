/*
 * Holds the fixed values the program uses to talk to a Bluetooth LE device: command bytes, option
 * bytes for each command, integer keys for values read back, string tags, and GATT service and
 * characteristic UUIDs. Nothing here has behaviour except the static block, which parses the UUID
 * strings once at class load into two sets. Byte values above 0x7F are cast, so they are negative
 * in Java; compare them against other bytes, or mask a received byte with 0xFF before comparing it
 * with an int literal.
 */
package bean;

import java.util.HashSet;
import java.util.UUID;

/**
 * Every member is static, so the class is read through its fields and keeps no per-instance state.
 */
public class BleBase {

    /**
     * RESULT_SUCCESS and PARAM_REQUEST are both 0x00, and PARAM_ACTION is 0x01; being bytes, they
     * go into a byte array without a cast.
     */
    public static final byte RESULT_SUCCESS=0x00;
    public static final byte PARAM_ACTION=0x01;
    public static final byte PARAM_REQUEST=0x00;
    /**
     * These list ordering values are ints because 0x100 (256) and 0x800 (2048) do not fit in a
     * byte; DESC is 0, the same value an unset int field holds.
     */
    public static final int PARAM_CARCORDER_LIST_DESC=0x00;
    public static final int PARAM_CARCORDER_LIST_ASC=0x100;
    public static final int PARAM_CARCORDER_LIST_CUSTOM=0x800;
    /**
     * These file state values are Strings holding the text forms of 1, 0 and -1, so compare them
     * with equals, not ==.
     */
    public static final String PARAM_CARCORDER_FILE_LOCK="1";
    public static final String PARAM_CARCORDER_FILE_NORMOL="0";
    public static final String PARAM_CARCORDER_FILE_ONLY_LOCAL="-1";

    /**
     * These selectors are 0x00 and 0x01, the same values as BLE_NAME_MODIFY_BLE and
     * BLE_NAME_MODIFY_WIFI further down.
     */
    public static final byte PARAM_NAME_MODIFY_ADAS=0x00;
    public static final byte PARAM_NAME_MODIFY_WIFI=0x01;

    // ADAS TARGET AREA TYPE
    public static final byte KEY_ADAS_TARGET_LEFT_DOT_LINE= 0x01;
    public static final byte KEY_ADAS_TARGET_RIGHT_DOT_LINE=0x02;
    public static final byte KEY_ADAS_TARGET_LEFT_FULL_LINE= 0x03;
    public static final byte KEY_ADAS_TARGET_RIGHT_FULL_LINE=0x04;
    public static final byte KEY_ADAS_TARGET_CAR=0x05;
    public static final byte KEY_ADAS_TARGET_PERSON=0x06;

    // ADAS EVENT TYPE
    public static final byte PARAM_ADAS_SAFE=0x00;
    public static final byte PARAM_ADAS_WARNING_LEFT_FULL_LINE=0x01;
    public static final byte PARAM_ADAS_WARNING_LEFT_DOT_LINE=0x02;
    public static final byte PARAM_ADAS_WARNING_RIGHT_FULL_LINE=0x03;
    public static final byte PARAM_ADAS_WARNING_RIGHT_DOT_LINE=0x04;
    public static final byte PARAM_ADAS_DANGEROUS_CAR=0x05;
    public static final byte PARAM_ADAS_WARNING_CAR=0x06;
    public static final byte PARAM_ADAS_DANGEROUS_PERSON=0x07;
    public static final byte PARAM_ADAS_WARNING_PERSON=0x08;
    public static final byte PARAM_ADAS_METHOD_ERROR=0x09;
    public static final byte EVENT_VIRTUAL_BUMPER=0x0A;

    public static final byte EVENT_VEHICLE_MOVING=0x0B;
    public static final byte EVENT_ACROSS_DASH_LANE=0x0C;
    public static final byte EVENT_ACROSS_SOLID_LANE=0x0D;
    /**
     * This code jumps to 0x15, and the next one goes back to 0x0F, so the event values are not one
     * contiguous range and a simple bounds check will not cover them.
     */
    public static final byte EVENT_OFF_LEFT_RIGHT_NOT_SURE=0x15;
    public static final byte PARAM_ADAS_WARNING_FORK=0x0F;

    /**
     * The codes 0x0E to 0x13 overlap the event values above (0x0F equals PARAM_ADAS_WARNING_FORK),
     * so a single switch cannot hold both groups as case labels.
     */
    public static final byte GET_FOUNDATION_PARAMETER=0x0E;
    public static final byte GET_RAPID_ACCELERATION_PARAMETER=0x0F;
    public static final byte GET_RAPID_DECELERATION_PARAMETER=0x10;
    public static final byte GET_RAPID_TURN_PARAMETER=0x11;
    public static final byte GET_RAPID_ROLLOVER_PARAMETER=0x12;
    public static final byte GET_RAPID_COLLISION_PARAMETER=0x13;

    /**
     * Both values fit in a signed byte without a cast, unlike the 0xB9 to 0xDF codes further down.
     */
    public static final byte BLE_HEADER_START=0x1B;
    public static final byte BLE_FOOTER=0x1E;

    public static final byte BLE_INIT_ADMIN=0x01;
    public static final byte BLE_WIFI_CONTROL=0x20;

    /**
     * WiFi open and TCP are both 0x01, so a received 0x01 identifies neither unless you know which
     * field it came from.
     */
    public static final byte PARAM_BLE_WIFI_CONTROL_CLOSE=0x00;
    public static final byte PARAM_BLE_WIFI_CONTROL_OPEN=0x01;
    public static final byte PARAM_BLE_WIFI_CONTROL_TCP=0x01;
    public static final byte PARAM_BLE_WIFI_CONTROL_UDP=0x02;

    public static final byte PARAM_BLE_WIFI_CONTROL_TCP_UPDATA=0x03;

    /**
     * These repeat the values of PARAM_BLE_WIFI_CONTROL_TCP and PARAM_BLE_WIFI_CONTROL_UDP (0x01
     * and 0x02).
     */
    public static final byte PARAM_BLE_SOCKET_TYPE_TCP = 0x01;
    public static final byte PARAM_BLE_SOCKET_TYPE_UDP = 0x02;

    public static final byte PARAM_BLE_DOWNLOAD_G2_RECORD = 0x04;
    public static final byte PARAM_BLE_DOWNLOAD_G2_ALARM = 0x05;

    /**
     * Here close is 0x02, not 0x00 as in PARAM_BLE_WIFI_CONTROL_CLOSE, so the two open/close
     * groups cannot be used in place of each other.
     */
    public static final byte PARAM_BLE_SOCKET_CONTROL_OPEN = 0x01;
    public static final byte PARAM_BLE_SOCKET_CONTROL_CLOSE = 0x02;

    public static final byte BLE_CAR_INFO = 0x21;
    public static final byte BLE_CAMERA_INFO = 0x22;
    public static final byte BLE_BUZZER_IFNO = 0x23;
    public static final byte BLE_CARCORDER_LIST = 0x24;
    public static final byte BLE_CARCORDER_LOCK = 0x25;
    public static final byte BLE_CARCORDER_SAVE = 0x26;
    public static final byte BLE_ADAS_RAED = 0x27;
    public static final byte BLE_CAR_CONDITION_INFO = 0x28;
    public static final byte BLE_SYSTEM_SOFTWORE_UPDATE = 0x29;

    /**
     * The commands resume at 0x30 after 0x29; no constant in this group takes a value from 0x2A to
     * 0x2F.
     */
    public static final byte BLE_PASSWORD_MODIFY = 0x30;
    public static final byte BLE_NAME_MODIFY = 0x31;
    public static final byte BLE_VERSION_READ = 0x32;
    public static final byte BLE_STREAM = 0x33;

    public static final byte BLE_ADAS_PUSH = 0x40;
    public static final byte HEARTBEAT =0x41;
    /**
     * 0x16 is also the value of ARG_GET_SPM_SPEED and OPT_GET_NET_UPDATE_PROGERSS.
     */
    public static final byte ADJUSTMENTS_S=0x16;

    public static final byte BLE_ADAS_SENSOR=0x34;
    public static final byte BLE_GPS=0x35;

    /**
     * This is an int because 0x9901 is 39169, far beyond a byte; its high byte is 0x99 and its low
     * byte is 0x01.
     */
    public static final int BLE_ADAS_RAED_DRAWSHAPE = 0x9901;

    public static final byte BLE_NAME_MODIFY_WIFI = 0x01;
    public static final byte BLE_NAME_MODIFY_BLE = 0x00;

    public static final byte BLE_PASSWORD_MODIFY_LOGIN = 0x00;
    public static final byte BLE_PASSWORD_MODIFY_WIFI = 0x01;

    /**
     * 0x10 is also BLE_CARCORDER_LIST_COUNT and GET_RAPID_DECELERATION_PARAMETER, and 0x11 is also
     * GET_RAPID_TURN_PARAMETER and GET_ADJUSTMENTS_S.
     */
    public static final byte GPSSENSERCONFIGURATION=0x10;
    public static final byte SETDRIVING=0x11;
    /**
     * The car info keys are ints; after 0x1 to 0x3 they step by 0x100 from 0x700 to 0xf00, so a
     * key such as 0xa00 (2560) needs at least two bytes to be stored.
     */
    public static final int KEY_CAR_INFO_WIDE = 0x1;
    public static final int KEY_CAR_INFO_HEIGTH=0x2;
    public static final int KEY_CAR_INFO_LENGTH=0x3;
    public static final int KEY_CAR_INFO_TEMPERATURE=0x700;
    public static final int KEY_CAR_INFO_RPM=0x800;
    public static final int KEY_CAR_INFO_SPEED=0x900;
    public static final int KEY_CAR_INFO_OIL_REMAINING=0xa00;
    public static final int KEY_CAR_INFO_VOLTAGE=0xb00;
    public static final int KEY_CAR_INFO_INSTANT_CONSUMPTION=0xc00;
    public static final int KEY_CAR_INFO_AVG_CONSUMPTION=0xd00;
    public static final int KEY_CAR_INFO_ODO=0xe00;

    public static final int KEY_CAR_INFO_CONSUMPTION_INFO=0xf00;

    /**
     * From here the keys step by 0x1000 (0x1f00, 0x2f00 through 0x6f00), keeping the low byte at
     * 0x00 and the low nibble of the second byte at 0xf.
     */
    public static final int LIGHT_L_R=0x1f00;
    public static final int KEY_CAR_INFO_CURRENT_ODO=0x2f00;
    public static final int KEY_CAR_INFO_CURRENT_DRIVE_TIME=0x3f00;
    public static final int KEY_CAR_INFO_CURRENT_IDLE_TIME=0x4f00;
    public static final int KEY_CAR_INFO_TOTAL_DRIVE_TIMEpublic=0x5f00;
    public static final int KEY_CAR_INFO_TOTAL_IDLE_TIME=0x6f00;


    /**
     * These GPS keys, 0x1000 to 0x1300, are the same numbers as KEY_VERSION_HARDWARE to
     * KEY_VERSION_METHOD, so Java rejects both groups as case labels in one switch.
     */
    public static final int KEY_CAR_INFO_GPS_LONGITUDE=0x1000;
    public static final int KEY_CAR_INFO_GPS_LATITUDE=0x1100;
    public static final int KEY_CAR_INFO_GPS_SPEED=0x1200;
    public static final int KEY_CAR_INFO_GPS_TIME=0x1300;

    /**
     * The camera keys 4 to 6 continue the small numbering after KEY_CAR_INFO_LENGTH (3).
     */
    public static final int KEY_CAMERA_INFO_HEIGHT = 4;
    public static final int KEY_CAMERA_INFO_DISTANCE_CENTER = 5;
    public static final int KEY_CAMERA_INFO_DISTANCE_HEADER = 6;

    public static final int KEY_OBD_VERSION = 0x0;
    public  static final int KEY_BUZZER_VERSION = 0x1;
    /**
     * The version keys step by 0x100 from 0x1000 to 0x1900; KEY_OBD_VERSION and KEY_BUZZER_VERSION
     * above stay at 0 and 1.
     */
    public static final int KEY_VERSION_HARDWARE = 0x1000;
    public static final int KEY_VERSION_SYSTEM = 0x1100;
    public static final int KEY_VERSION_SOFTWARE = 0x1200;
    public static final int KEY_VERSION_METHOD = 0x1300;
    public static final int KEY_VERSION_COMMUNBOARD_HARD = 0x1400;
    public static final int KEY_VERSION_COMMUNBOARD_SOFT = 0x1500;
    public static final int KEY_VERSION_MCU_PROTOCOL = 0x1600;
    public static final int KEY_VERSION_MCU_SOFT = 0x1700;
    public static final int KEY_VERSION_BUZZER_PROTOCOL = 0x1800;
    public static final int KEY_VERSION_BUZZER_SOFT = 0x1900;

    public final static byte BLE_CARCORDER_LIST_COUNT = 0x10;

    /**
     * Each string tag's text is the same as its own name; CAMERAERRO and GPSERRO are plain ints 1
     * and 2.
     */
    public static final String TODISCONNECT = "TODISCONNECT";
    public static final String DEVICEERRO = "DEVICEERRO";
    public static final int CAMERAERRO=1;
    public static final int GPSERRO=2;


    /**
     * Values above 0x7F need the (byte) cast and become negative: 0xDF is stored as -33 and 0xDA
     * as -38. A received byte matches them directly, but against the int literal 0xDF it matches
     * only after b & 0xFF.
     */
    public static final byte STARTUPDA_S=(byte)0xDF;
    public static final byte CANLEUPDA_S=(byte)0xDE;
    public static final byte DATA_UPDA_S=(byte)0xDD;
    public static final byte LAST_DATA_UPDA_S=(byte)0xDC;
    public static final byte WORK_S=(byte)0xDB;
    public static final byte STARTUPDA_S_IAP=(byte)0xDA;

    /**
     * CANTTOUPDA_S has the same value, 0xDF, as STARTUPDA_S, so a switch can hold only one of the
     * two as a case label.
     */
    public static final byte CANTTOUPDA_S=(byte)0xDF;
    public static final byte EXITUPDA_S=(byte)0xBE;
    public static final byte GETUPDATA=(byte)0xBD;



    /**
     * These are stored as -69 (0xBB) and -70 (0xBA).
     */
    public static final byte WORK_NOW_S=(byte)0xBB;
    public static final byte CANTTOUPDA_S_IAP=(byte)0xBA;


    public final static byte GET_ADJUSTMENTS_S=0x11;//摄像头调整
    /**
     * Each of these settings has a write code from 0x60 to 0x62 and a read code exactly 8 higher,
     * from 0x68 to 0x6a.
     */
    public final static byte SYSTEMSET_S=0x60;//行驶参数设置
    public final static byte GET_SYSTEMSET_S=0x68;//行驶参数设置
    public final static byte FCWSETTING_S =0x61;//前撞碰设置
    public final static byte GET_FCWSETTING_S =0x69;//前撞碰设置
    public final static byte LDWSETTING_S=0x62;//偏离车道设置
    public final static byte GET_LDWSETTING_S=0x6a;//偏离车道设置
    public final static byte GET_VERSION_S=0x51;//获得摄像头版本号

    /**
     * Unlike the pairs above, the read code here (0x12) is lower than the write code (0x17).
     */
    public final static byte BACKADJUSTMENTS_S=0x17;//倒车线设置
    public final static byte GET_BACKADJUSTMENTS_S=0x12;//读取倒车线设置

    /**
     * After the cast this is stored as -71.
     */
    public final static byte GPS_STATUS =(byte)0xB9;//GPS信号返回
    public final static String GET_SL_V="GETSENSITIVITYLEVEL";
    public final static String GET_SS_V="GETSTARTSPEED";

    /**
     * These codes, together with RESET_DEVICE (0x66) and BLE_IP_PORT (0x67), fill the gap between
     * the write codes 0x60 to 0x62 and the read codes 0x68 to 0x6a.
     */
    public static final byte OBD_CAN_SET = 0x63;
    public static final byte OBD_CAN_LISENL =0x64;
    public static final byte OBD_CAN_VALUE = 0x65;

    public static final byte RESET_DEVICE=0x66;
    public static final byte OPT_RESET_DEVICE_DATA = 0x00;
    public static final byte OPT_REBOOT_DEVICE = 0x01;



    /**
     * These follow the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805F9B34FB, in which
     * only the 16-bit part changes: 0x180E, 0x180F and 0x181C for services, and 0xA101, 0xB101 and
     * 0xC101 for characteristics.
     */
    public static final String  BLE_SERVICE_ADAS="0000180E-0000-1000-8000-00805F9B34FB";
    public static final String BLE_CHARACTERISTIC_ADAS_1="0000A101-0000-1000-8000-00805F9B34FB";

    public static final String  BLE_SERVICE_CARINFO="0000180F-0000-1000-8000-00805F9B34FB";
    public static final String BLE_CHARACTERISTIC_CARINFO_1="0000B101-0000-1000-8000-00805F9B34FB";

    public static final String  BLE_SERVICE_OPERATION="0000181C-0000-1000-8000-00805F9B34FB";
    public static final String BLE_CHARACTERISTIC_OPERATION_1="0000C101-0000-1000-8000-00805F9B34FB";


    /**
     * These strings are not final, so they can be reassigned, but the sets below are filled once
     * at class load; a later assignment does not reach BLE_SERVICE_SET or BLE_CHARACTERISTIC_SET.
     */
    public static String BLE_SERVICE_S = "0000fee9-0000-1000-8000-00805f9b34fb";
    public static String BLE_CHARACTERISTIC__S_1 = "d44bc439-abfd-45a2-b575-925416129600";
    public static String BLE_CHARACTERISTIC__N_1 = "d44bc439-abfd-45a2-b575-925416129601";
    public static String BLE_CHARACTERISTIC__N_2 = "d44bc439-abfd-45a2-b575-925416129602";
    public static String BLE_CHARACTERISTIC__N_3 = "d44bc439-abfd-45a2-b575-925416129603";
    public static String BLE_CHARACTERISTIC__N_4 = "d44bc439-abfd-45a2-b575-925416129604";
    public static String BLE_CHARACTERISTIC__N_5 = "d44bc439-abfd-45a2-b575-925416129605";
    public static String BLE_CHARACTERISTIC__N_6 = "d44bc439-abfd-45a2-b575-925416129606";
    public static String BLE_CHARACTERISTIC__N_7 = "d44bc439-abfd-45a2-b575-925416129607";

    public static final String S_UUID = "fb349b5f8000008000100000e9fe";
    public static final String V_UUID = "0123456789abcdef";
    public static final String V_UUID_1 = "01ab";



    /**
     * These are ints, so 0xA1 stays 161; a received byte with that bit pattern is -95 and matches
     * only after b & 0xFF. HARDWARE_VERSION below is cast to byte instead.
     */
    public final static int BLE_CAR_INFO_TEST=0xA1;//走线信息
    public final static int BLE_INTERFACE_TEST=0xA2;//接口调试
    public final static int BLE_ALM_TEST=0xA3;//报警测试
    public final static int APP_OBD_DEBUG_OPT = 0xAA;//连接无线

    public final static byte HARDWARE_VERSION=(byte)0xA4;//获取ADAS算法版本信息



    public static final String ADASINFO = "ADASINFO";
    public static final String OBDVEHICLE ="OBDVEHICLE";
    public static final String GPSANDSENSORVALUE = "GPSANDSENSORVALUE";
    public static final String DRIVEREVENT = "DRIVEREVENT";
    public static final String FOUNDATIONSET =  "FOUNDATIONSET";
    public static final String RAPIDACCELERATIONSET = "RAPIDACCELERATIONSET";
    public static final String RAPIDDECELERATIONSET = "RAPIDDECELERATIONSET";
    public static final String RAPIDTURNSET = "RAPIDTURNSET";
    public static final String ROLLOVERSET = "ROLLOVERSET";
    public static final String COLLISIONSET = "COLLISIONSET";
    public static final String DASRECOGNITIONS = "DASRECOGNITIONS";


    public static final String MODIFYHMWTIME = "MODIFYHMWTIME";
    public static final String SETTARGETWIFINAME = "SETTARGETWIFINAME";
    public static final String SETTARGETWIFIPASSWORD = "SETTARGETWIFIPASSWORD";
    public static final String SENDCONNECTED = "SENDCONNECTED";
    public static final String GETIP="GETIP";

    /**
     * The sub-operation bytes that follow run from 0x00 to 0x05 with no gaps; the (byte) casts do
     * not change these values because all are below 0x80.
     */
    public static final byte BLE_IP_PORT=(byte)0x67;//获取IP和Port
    public static final byte BLE_IP_PORT_GET=(byte)0x00;//获取IP和Port
    public static final byte BLE_IP_PORT_SET=(byte)0x01;//设置IP和Port


    public static final byte BLE_SSID_PASSWORD_GET=(byte)0x02;//获取名字或密码
    public static final byte BLE_SSID_PASSWORD_SET=(byte)0x03;//设置名字或密码

    public static final byte BLE_CONNECT_STATE_GET=(byte)0x04;//获取连接状态
    public static final byte BLE_DEVICE_IP_GET=(byte)0x05;//获取设备IP


    /**
     * Both of these commands use 0x00 for get and 0x01 for set, so the option byte alone does not
     * tell which command it belongs to.
     */
    public  static final byte BLE_ENTRANCEFORK=0x37;
    public static final byte OPT_GET_ENTRANCEFORK_PARAM=0x00;
    public static final byte OPT_SET_ENTRANCEFORK_PARAM=0x01;

    public  static final byte BLE_FORKLIFT_LINE=0x38;
    public static final byte OPT_GET_FORKLIFT_LINE_PARAM=0x00;
    public static final byte OPT_SET_FORKLIFT_LINE_PARAM=0x01;
    public static final byte OPT_GET_VIDEOS_TYPE = 0x04;
    public static final byte OPT_SET_VIDEOS_TYPE = 0x05;


    /**
     * The SPM options pair an even get code with the next odd set code, from 0x00/0x01 up to
     * 0x0a/0x0b.
     */
    public  static final byte BLE_SPM_PARA=0x45;//SPM

    public static final byte OPT_GET_POINT_AREA=0x00;
    public static final byte OPT_SET_POINT_AREA=0x01;

    public static final byte OPT_GET_HORIZONTAL_LINE=0x02;
    public static final byte OPT_SET_HORIZONTAL_LINE=0x03;

    public static final byte OPT_GET_DIATANCE_PARA=0x04;
    public static final byte OPT_SET_DIATANCE_PARA=0x05;

    public static final byte OPT_GET_SPM_SPEED=0x06;//启动速度
    public static final byte OPT_SET_SPM_SPEED=0x07;//启动速度

    public static final byte OPT_GET_SPM_LOWSPEED_ALARM_STATUS=0x08;//低速报警状态
    public static final byte OPT_SET_SPM_LOWSPEED_ALARM_STATUS=0x09;

    public static final byte OPT_GET_SPM_LOWSPEED_ALARM_SPEED=0x0a;//低速报警速度
    public static final byte OPT_SET_SPM_LOWSPEED_ALARM_SPEED=0x0b;


    /**
     * 0x16 lies outside the 0x00 to 0x0b SPM option range and shares its value with ADJUSTMENTS_S.
     */
    public static final byte ARG_GET_SPM_SPEED=0x16;//读取SPM速度


    /**
     * The DSM options keep the same even-get, odd-set pairing, from 0x00/0x01 through 0x14/0x15.
     */
    public static final byte BLE_DSM_PAPM=0x42;//DSM

    public static final byte OPT_GET_DSM_SHIELDING_TIME=0x00;//屏蔽时间段(OPT_GET_DSM_SHIELDING_TIME)参数
    public static final byte OPT_SET_DSM_SHIELDING_TIME=0x01;//屏蔽时间段(OPT_SET_DSM_SHIELDING_TIME)参数
    public static final byte OPT_GET_DSM_SENSITIVITY=0x02;//灵敏度参数
    public static final byte OPT_SET_DSM_SENSITIVITY=0x03;//灵敏度参数
    public static final byte OPT_GET_DSM_ALARM_PARM=0x04;//报警参数
    public static final byte OPT_SET_DSM_ALARM_PARM=0x05;//报警参数
    public static final byte OPT_GET_DSM_PHONE_PARM=0x06;//打电话配置
    public static final byte OPT_SET_DSM_PHONE_PARM=0x07;//打电话配置
    public static final byte OPT_GET_DSM_SMOOKING_PARM=0x08;//抽烟配置
    public static final byte OPT_SET_DSM_SMOOKING_PARM=0x09;//抽烟配置
    public static final byte OPT_GET_DSM_LOOKAROUND_PARM=0x0A;//左顾右盼
    public static final byte OPT_SET_DSM_LOOKAROUND_PARM=0x0B;//左顾右盼
    public static final byte OPT_GET_DSM_FATIGUE_DRIVING_PARM=0x0C;//疲劳驾驶
    public static final byte OPT_SET_DSM_FATIGUE_DRIVING_PARM=0x0D;//疲劳驾驶
    public static final byte OPT_GET_DSM_DRIVERINFO_PARM=0x0E;//驾驶员信息
    public static final byte OPT_SET_DSM_DRIVERINFO_PARM=0x0F;//驾驶员信息
    public static final byte OPT_GET_DSM_STARTSPEED_PARM=0x10;//启动速度
    public static final byte OPT_SET_DSM_STARTSPEED_PARM=0x11;//启动速度
    public static final byte OPT_GET_DSM_ALARM_SENSITIVITY=0x12;//报警灵敏度
    public static final byte OPT_SET_DSM_ALARM_SENSITIVITY=0x13;//报警灵敏度
    public static final byte OPT_GET_DSM_DEMO_MODE=0x14;//是否是演示模式
    public static final byte OPT_SET_DSM_DEMO_MODE=0x15;//是否是演示模式


    // G2
    public static final byte OPT_GET_G2_CAMMEAR_TYPE=0x0F;//相机方向
    /**
     * Here the get code 0x0F is odd and the set code 0x10 is even, the reverse of the DSM and SPM
     * pairing.
     */
    public static final byte OPT_SET_G2_CAMMEAR_TYPE=0x10;//相机方向

    public static final byte OPT_GET_G2_CAMMEAR_LIST=0x11;//取得记录文件列表信息
    /**
     * The set code (0x06) is one below the get code (0x07), so the even/odd rule cannot tell get
     * from set here.
     */
    public static final byte OPT_GET_UDP_CAMERA=0x07;//查看录像
    public static final byte OPT_SET_UDP_CAMERA=0x06;//查看录像


    public  static final byte OPT_GET_G2_RECORD_LIST=0x05;//取得记录文件列表信息
    public  static final byte OPT_GET_G2_ALARM_LIST=0x06;//获取报警文件列表信息


    /**
     * The sets hold parsed UUID objects rather than strings, so contains matches on value; the
     * letter case of the original text does not matter.
     */
    public static final HashSet<UUID> BLE_SERVICE_SET=new HashSet<UUID>();
    public static final HashSet<UUID> BLE_CHARACTERISTIC_SET=new HashSet<UUID>();

    /**
     * Runs once when the class is first initialised; the string fields it reads are declared
     * earlier, so they are already set. UUID.fromString throws IllegalArgumentException on a
     * malformed string, which would make class initialisation fail. The block adds 4 distinct
     * services and 11 distinct characteristics.
     */
    static
    {
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_ADAS));
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_CARINFO));
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_OPERATION));
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_S));

        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_ADAS_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_CARINFO_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_OPERATION_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__S_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_2));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_3));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_4));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_5));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_6));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_7));
    }


    public static final byte KEY_ACT_GET_ALARM = 0x55;
    /**
     * 0x27 is also BLE_ADAS_RAED, and 0x0E is also OPT_GET_DSM_DRIVERINFO_PARM.
     */
    public static final byte ACT_GET_ALARM = 0x27;
    public static final byte OPT_G2_GET_SIDE_ALARM = 0x0D;
    public static final byte OPT_DSM_ALARM_INFO = 0x0E;



    /**
     * The voice options use the even-get, odd-set pairing: 0x00/0x01, 0x04/0x05 and 0x06/0x07.
     */
    public final static byte BLE_VOICE=0x39;
    public final static byte OPT_GET_VOICE_TYPE=0x00;
    public final static byte OPT_SET_VOICE_TYPE=0x01;

    public static final byte OPT_GET_LANGUAGE = 0x04;
    public static final byte OPT_SET_LANGUAGE = 0x05;
    public final static byte OPT_GET_VOICE=0x06;
    public final static byte OPT_SET_VOICE=0x07;

    public static final byte OPT_GET_NET_UPDATE_PROGERSS = 0x16;
}
