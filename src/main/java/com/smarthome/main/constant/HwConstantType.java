/*
 * Holds shared compile-time constants for the smart-home app: string action keys that name
 * success, failure and change events for users, gateways, devices, locks, backups and upgrades;
 * integer size and count limits; integer device-type codes; and one mutable flag. The class has no
 * methods and keeps no state apart from isView, so its only job is to make a sender and a receiver
 * agree on the same string or the same number. Because every final field is a compile-time
 * constant, each value is copied into the classes that use it when they are compiled, so changing
 * a value here means recompiling those classes too.
 */
package com.smarthome.main.constant;

/**
 * Only static members and the implicit public no-argument constructor; nothing here needs an
 * instance, so refer to each member through the class name.
 */
public class HwConstantType {
    /**
     * An int rather than a string like the action keys below, so a string comparison can never
     * match it by accident; as a constant expression it can also be used as a switch case label.
     */
    public static final int RESULT_GATEWAY_ADD = 1000;
    /**
     * Action keys are compared by exact, case-sensitive string equality, so a receiver should
     * compare against these fields and not against a retyped literal; for example
     * ACTION_NETWORK_CONNECTION_SUCCESS ends in upper-case SUCCESS while its partner
     * ACTION_NETWORK_CONNECTION_ERROR ends in lower-case error.
     */
    public static final String ACTION_GET_DATA_INFO = "action_get_data_info";
    public static final String ACTION_GET_DEVICE_INFO = "action_get_device_info";
    public static final String ACTION_GET_JOINT_INFO = "action_get_joint_info";
    public static final String ACTION_GET_MODE_INFO = "action_get_mode_info";
    public static final String ACTION_GET_VIDEO_INFO = "action_get_video_info";
    public static final String ACTION_GET_ALARM_PHONE_INFO = "action_get_alarm_phone_info";
    public static final String ACTION_GET_ALARM_ARM_INFO = "action_get_alarm_arm_info";
    public static final String ACTION_GET_SLAVE_LIST_SUCCESS = "action_get_slave_list_success";
    public static final String ACTION_INIT_SUCCESS = "action_init_success";
    public static final String ACTION_INIT_FAILED = "action_init_failed";
    public static final String ACTION_NOT_INIT_FAILED = "action_not_init_failed";
    public static final String ACTION_GET_ALARM_POLICE_SITUATION = "action_get_alarm_Police_situation";
    public static final String ACTION_GATEWAY_SEARCH = "action_gateway_search";
    public static final String ACTION_GATEWAY_ADD_SUCCESS = "action_gateway_add_success";
    public static final String ACTION_GATEWAY_ADD_ERROR = "action_gateway_add_error";
    public static final String ACTION_GATEWAY_LOGIN = "action_gateway_login";
    public static final String ACTION_GATEWAY_LOGIN_ERROR = "action_gateway_login_error";
    public static final String ACTION_GATEWAY_LIST_SUCCESS = "action_gateway_list_success";
    public static final String ACTION_GATEWAY_LIST_ERROR = "action_gateway_list_error";
    public static final String ACTION_GATEWAY_LOGIN_SUCCESS = "action_gateway_login_success";
    public static final String ACTION_GATEWAY_DEL_SUCCESS = "action_gateway_del_success";
    public static final String ACTION_GATEWAY_DEL_ERROR = "action_gateway_del_error";
    public static final String ACTION_NETWORK_CONNECTION_ERROR = "action_network_connection_error";
    public static final String ACTION_NETWORK_CONNECTION_SUCCESS = "action_network_connection_SUCCESS";
    public static final String ACTION_USER_RESGISTER_SUCCESS = "action_user_resgister_success";
    public static final String ACTION_USER_RESGISTER_ERROR = "action_user_resgister_error";
    public static final String ACTION_USER_LOGIN_SUCCESS = "action_user_login_success";
    public static final String ACTION_USER_LOGIN_ERROR = "action_user_login_error";
    public static final String ACTION_USER_REPEAT_LOGIN = "action_user_repeat_login";
    public static final String ACTION_USER_LOGIN_PASSWORLD_FAILED = "action_user_login_passworld_failed";
    public static final String ACTION_ADD_SUCCESS = "action_add_success";
    public static final String ACTION_ADD_ERROR = "action_add_error";
    public static final String ACTION_DEL_SUCCESS = "action_del_success";
    public static final String ACTION_DEL_ERROR = "action_del_error";
    public static final String ACTION_EDIT_SUCCESS = "action_edit_success";
    public static final String ACTION_EDIT_ERROR = "action_edit_error";
    public static final String ACTION_DEVICE_STATE_CHANGE = "action_device_state_change";
    public static final String ACTION_AREA_INCREASE_CHANGE = "action_area_increase_change";
    public static final String ACTION_MODE_INCREASE_CHANGE = "action_mode_increase_change";
    public static final String ACTION_JOINT_INCREASE_CHANGE = "action_joint_increase_change";
    public static final String ACTION_DEVICE_INCREASE_CHANGE = "action_device_increase_change";
    public static final String ACTION_DEVICE_CONTROL_SUCCESS = "action_device_control_success";
    public static final String ACTION_DEVICE_CONTROL_FAILED = "action_device_control_failed";
    public static final String ACTION_LOCK_ELECTRICTY_CHANGE  = "action_lock_electrivty_change";
    public static final String ACTION_LOCK_USER_INFO_REFRESH_SUCCESS = "action_lock_user_info_refresh_success";
    public static final String ACTION_LOCK_USER_INFO_REFRESH_FAILED = "action_lock_user_info_refresh_failed";
    public static final String ACTION_UNLOCK_RECORD_GET_INFO_SUCCESS = "action_unlock_record_get_info_success";
    public static final String ACTION_UNLOCK_RECORD_GET_INFO_FAILED = "action_unlock_record_get_info_failed";
    public static final String ACTION_GATEWAY_CURRENT_VERSION = "action_gateway_current_version";
    public static final String ACTION_GATEWAY_UPDATED_VERSION = "action_gateway_updated_";
    public static final String ACTION_SEARCH_DEVICE_ID = "action_search_device_id";
    public static final String ACTION_SEARCH_DEVICE_ID_SUCCESS = "action_search_device_id_success";
    public static final String ACTION_SEARCH_DEVICE_ID_ERROR = "action_search_device_id_error";
    public static final String ACTION_GATEWAY_BACKUP_SUCCESS = "action_gateway_backup_success";
    /**
     * The field name uses FATLED while the string value ends in failed, so Java code refers to it
     * by the spelling of the name, but anything that prints or logs the received key sees the
     * value.
     */
    public static final String ACTION_GATEWAY_BACKUP_FATLED = "action_gateway_backup_failed";
    public static final String ACTION_GATEWAY_RESTORE_SUCCESS = "action_gateway_restore_success";
    public static final String ACTION_GATEWAY_RESTORE_FATLED = "action_gateway_restore_failed";
    public static final String ACTION_GATEWAY_BACKUP_LOCAL = "action_gateway_backup_local";
    public static final String ACTION_GATEWAY_RESTORE_LOCAL = "action_gateway_restore_local";
    public static final String ACTION_GATEWAY_RESTORE_LOGIN = "action_gateway_resrore_login";
    public static final String ACTION_GATEWAY_UPGRADE_PROGRESS = "action_gateway_upgrade_progress";

    /**
     * Size and count limits are plain ints, and this class checks nothing against them.
     * HW_MAX_MODE_DEV_NUM and HW_ELECTRIC_MAX_COUNT both hold 512 but are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final int HW_MAX_MODE_DEV_NUM = 512;
    public static final int HW_MAX_MODE_DEV_STATUS_NUM = 16;
    public static final int HW_INFRARED_LEN = 200;
    /**
     * A caller that sizes a table as length times count would get 28 × 64 = 1792 here, 72 × 64 =
     * 4608 for videos, and 8 × 1000 = 8000 for unlock records; this class computes none of these
     * products itself.
     */
    public static final int HW_AREA_LEN = 28;
    public static final int HW_AREA_MAX_COUNT = 64;
    public static final int HW_JOINT_LEN = 64;
    public static final int HW_LOCK_USER_LEN = 32;
    public static final int HW_LOCK_USER_LIST_MAX_LEN = 255;
    public static final int HW_LOCK_UNLOCK_RECORD_LEN = 8;
    public static final int HW_LOCK_UNLOCK_RECORD_MAX_LEN = 1000;
    /**
     * HW_JOINT_ADD_MAX (21) is smaller than HW_JOINT_MAX_COUNT (64), and neither is derived from
     * the other, so raising the count does not raise the add limit.
     */
    public static final int HW_JOINT_ADD_MAX = 21;
    public static final int HW_JOINT_MAX_COUNT = 64;
    public static final int HW_INFRARED_COUNT = 24;
    public static final int HW_INFRARED_BTN_COUNT = 12;
    public static final int HW_INFRARED_BTN_LEN = 16;
    public static final int HW_ALARM_HISTORY_LEN = 58;
    public static final int HW_ALARM_HISTORY_MAX_COUNT = 32;
    public static final int HW_ALARM_PHONE_LEN = 20;
    public static final int HW_ALARM_PHONE_MAX_LEN = 8;
    public static final int HW_ELECTRIC_STATUS_LEN = 8;
    public static final int HW_VIDEO_LEN = 72;
    public static final int HW_VIDEO_MAX_COUNT = 64;
    public static final int HW_ELECTRIC_LEN = 48;
    public static final int HW_ELECTRIC_MAX_COUNT = 512;
    public static final int HW_MODE_LEN = 34;
    public static final int HW_MODE_MAX_COUNT = 64;
    /**
     * At 15, this is the only limit in this group with no paired _LEN or _MAX_COUNT constant
     * beside it.
     */
    public static final int HW_GATEWAY_MAX_LEN = 15;
    public static final int HW_WEEK_DATE_NUM = 8;


    /**
     * Device type codes are distinct ints, with the device named in the comment on each line.
     * Every value from 0 to 49 has a constant, while 50 and 53 to 59 have none, so a switch
     * written over these fields has no case for those codes and falls through to its default.
     */
    public static final int HW_ELECTRIC_TYPE_SWItCH = 0;//开关
    public static final int HW_ELECTRIC_TYPE_SOCKET = 1;//插座
    public static final int HW_ELECTRIC_TYPE_LIGHT = 2;//灯光
    public static final int HW_ELECTRIC_TYPE_DIMMING_LIGHTS = 3;//调光灯
    public static final int HW_ELECTRIC_TYPE_LED_LIGHTS = 4;//LED灯
    public static final int HW_ELECTRIC_TYPE_LINE_LIGHTS = 5;//线性灯
    public static final int HW_ELECTRIC_TYPE_CURTAINS = 6;//窗帘
    public static final int HW_ELECTRIC_TYPE_ELECTIRC_DOOR = 7;//电动门
    public static final int HW_ELECTRIC_TYPE_ELECTRIC_WINDOWS = 8;//电动窗
    public static final int HW_ELECTRIC_TYPE_PROTECTION_WINDOW = 9;//防护窗
    public static final int HW_ELECTRIC_TYPE_ROLLING_CURTAIN = 10;//卷帘
    public static final int HW_ELECTRIC_TYPE_BLINDS = 11;//百叶窗
    public static final int HW_ELECTRIC_TYPE_VERTICAL_CURTAIN = 12;//垂幕
    public static final int HW_ELECTRIC_TYPE_OUTDOOR_SHED = 13;//室外棚
    public static final int HW_ELECTRIC_TYPE_VOLUME_GATE = 14;//卷闸门
    public static final int HW_ELECTRIC_TYPE_ROMAN_CURTAINS = 15;//罗马帘
    public static final int HW_ELECTRIC_TYPE_WAVE_SKY_CURTAINS = 16;//波段帘
    public static final int HW_ELECTRIC_TYPE_VERTICAL_CEILING_CURTAIN = 17;//垂帷
    public static final int HW_ELECTRIC_TYPE_RACKS = 18;//晾衣架
    public static final int HW_ELECTRIC_TYPE_VALVE = 19;//阀门
    public static final int HW_ELECTRIC_TYPE_SWEEPING_MACHINE = 20;//扫地机
    public static final int HW_ELECTRIC_TYPE_NEW_FAN= 21;//风机（加湿）
    public static final int HW_ELECTRIC_TYPE_HUMIDITY = 22;//加湿
    public static final int HW_ELECTRIC_TYPE_WIND = 23;//新风
    public static final int HW_ELECTRIC_TYPE_FAN = 24;//风扇
    public static final int HW_ELECTRIC_TYPE_EXHAUSTFAN = 25;//排气扇
    public static final int HW_ELECTRIC_TYPE_FISH = 26;//鱼缸
    public static final int HW_ELECTRIC_TYPE_PM = 27;//PM环境
    public static final int HW_ELECTRIC_TYPE_WATWE_PURIFIER = 28;//净水机
    public static final int HW_ELECTRIC_TYPE_AIR = 29;//空调
    public static final int HW_ELECTRIC_TYPE_TV = 30;//电视
    public static final int HW_ELECTRIC_TYPE_TV_BOX = 31;//机顶盒
    public static final int HW_ELECTRIC_TYPE_MUSIC = 32;//音乐
    public static final int HW_ELECTRIC_TYPE_AMPLIFIER = 33;//功放
    public static final int HW_ELECTRIC_TYPE_HOTWATER = 34;//热水器
    public static final int HW_ELECTRIC_TYPE_PROJECTOR = 35;//投影仪
    public static final int HW_ELECTRIC_TYPE_FLOOR_HEATING = 36;//地暖
    public static final int HW_ELECTRIC_TYPE_DAIKIN_AIR = 37;//楼宇对接空调大金
    public static final int HW_ELECTRIC_TYPE_SMOKE = 38;//感烟
    public static final int HW_ELECTRIC_TYPE_GAS = 39;//可燃气体
    public static final int HW_ELECTRIC_TYPE_MENCI = 40;//门磁
    public static final int HW_ELECTRIC_TYPE_INFRARED_SENSOR = 41;//红外探测器
    public static final int HW_ELECTRIC_TYPE_EMERGENCY_BUTTON = 42;//紧急按钮
    public static final int HW_ELECTRIC_TYPE_BREAKING_DETECTOR = 43;//破拆探测器
    public static final int HW_ELECTRIC_TYPE_INFRARED_RADIO = 44;//红外幕帘
    public static final int HW_ELECTRIC_TYPE_INFRARED_FENCE = 45;//红外对射栅栏
    /**
     * Declared above 46 even though its value is 47; only the value counts, so the order of the
     * lines in this file is not the numeric order of the codes.
     */
    public static final int HW_ELECTRIC_TYPE_SOUND_LIGHT = 47;//声光报警器
    public static final int HW_ELECTRIC_TYPE_OVERFLOW_DETECTION = 46;//漏水检测
    public static final int HW_ELECTRIC_TYPE_SECURITY_REMOTE_CONTROL = 48;//安防遥控器
    public static final int HW_ELECTRIC_TYPE_CARBON_MONOXIDE = 49;//一氧化碳
    /**
     * The code jumps from 49 to 51 here, so no constant in this class holds 50.
     */
    public static final int HW_ELECTRIC_TYPE_ENVIRONMENTAL_CHECKER = 51;//环保检测仪
    public static final int HW_ELECTRIC_TYPE_HARMFUL_SUBSTANCE = 52;//有害物质
    /**
     * Declared above 60 although its value is 61; as with 46 and 47, use the value and not the
     * position.
     */
    public static final int HW_ELECTRIC_TYPE_MODE_SWITCH = 61;//情景开关
    public static final int HW_ELECTRIC_TYPE_CURTAIN_SWITCH = 60;//窗帘开关类型
    public static final int HW_ELECTRIC_TYPE_DUYA_BLINDS = 62;//独牙百叶窗
    public static final int HW_ELECTRIC_TYPE_FINGERPRINT_LOCK = 63;//指纹锁
    /**
     * The highest device-type code declared in this class.
     */
    public static final int HW_ELECTRIC_TYPE_INFRARED_CUSTOMIZATION = 64;//红外定制设备




    /**
     * Not final, so any code can set it, and every reader in the same class loader sees one shared
     * value, which starts as false each time the class is loaded. It is a plain static field with
     * no volatile and no locking, so under Java's memory model a write made on one thread is not
     * guaranteed to be seen by another thread unless the two synchronise in some other way.
     */
    public static boolean isView = false;


}
