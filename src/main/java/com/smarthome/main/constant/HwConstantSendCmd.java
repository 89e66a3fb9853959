/*
 * Holds the byte codes for commands sent to a host, the sub-codes that say which kind of data a
 * get, add, delete or edit acts on, device-type and alarm-state values, int delay values and
 * sample titles. All members are static, so the class carries no instance state. HW_CMD_BYTE_DEC
 * and HW_CMD_STRING_DESC are matched by index, which turns a command byte into a readable label.
 */
package com.smarthome.main.constant;

public class HwConstantSendCmd {
    /**
     *  固件  ----- callback
     */
    public  static final byte HW_CMD_NOTIFY                  = 0x00;
    /**
     * Codes 0x00 through 0x0B run without gaps, so each equals its index in HW_CMD_BYTE_DEC.
     */
    public  static final byte HW_CMD_USER_MANAGER            = 0x01;
    public  static final byte HW_CMD_USER_LOGIN              = 0x02;
    public  static final byte HW_CMD_USER_GET_HOST_STATUS  = 0x03;
    public  static final byte HW_CMD_USER_SEARCH_HOST = 0x04;
    public  static final byte HW_CMD_USER_ADD_HOST = 0x05;
    public  static final byte HW_CMD_USER_DEL_HOST = 0x06;
    public  static final byte HW_CMD_HOST_LOGIN  = 0x07;
    public  static final byte HW_CMD_HOST_DATA_BACKUP = 0x08;
    public  static final byte HW_CMD_HOST_DATA_RESTORE = 0x09;

    public  static final byte HW_CMD_GET_AUX_LIST = 0x0A;
    public  static final byte HW_CMD_AUX_DATA_RESTORE = 0x0B;


    /**
     * From here the code no longer equals its index: HW_CMD_GET_DATA is 0x14 but sits at index 12
     * of HW_CMD_BYTE_DEC.
     */
    public  static final byte HW_CMD_GET_DATA         = 0x14;
    public  static final byte HW_CMD_ADD_DATA         = 0x15;
    public  static final byte HW_CMD_DEL_DATA         = 0x16;
    public  static final byte HW_CMD_UPDATE_DATA      = 0x17;
    public  static final byte HW_CMD_CTRL_DEV         = 0x18;
    public  static final byte HW_CMD_SEARCH_DEVICE_ID   = 0x19;   //搜索设备ID
    public  static final byte HW_CMD_CTRL_MODE        = 0x1A; //模式控制

    /**
     * HW_CMD_HOST_UPDATE, HW_CMD_CTRL_ALARM and HHW_CMD_SAVE_INFRAREDCUSTOM have no entry in
     * HW_CMD_BYTE_DEC, so a label lookup through that table finds nothing for them.
     */
    public  static final byte HW_CMD_HOST_UPDATE      = 0x1C;     //下载射频模块FLASH数据
    public  static final byte HW_CMD_CTRL_ALARM         = 0x1B;   //控制报警
    public  static final byte HHW_CMD_SAVE_INFRAREDCUSTOM= 0x25;  //保持自定义红外

    //获取
    public static final byte HW_CMD_GET_DATA_DEV_GET =0x00;
    /**
     * Sub-codes follow one pattern: the low six bits pick the data kind and the top two bits pick
     * the action (00 get, 01 add, 10 edit, 11 delete). For example, mode 0x03 becomes 0x43 to add,
     * 0x83 to edit and 0xC3 to delete.
     */
    public static final byte HW_CMD_GET_DATA_DEV_STATUS_GET =0x01;

    public static final byte HW_CMD_GET_DATA_AREA_GET = 0x02;
    public static final byte HW_CMD_GET_DATA_MODE_GET = 0x03;
    public static final byte HW_CMD_GET_DATA_VIDEO_GET = 0x04;
    public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_GET = 0x05;
    public static final byte HW_CMD_GET_DATA_MODE_ACTION_GET = 0x20;

    //刷新指纹锁用户信息
    public static final byte HW_CMD_REFRESH_FINGER_LOCK_USER_INFO = 0x24;

    //获取
    public static final byte HW_CMD_GET_DATA__FINGER_LOCK_USR = 0x24;
    /**
     * HW_CMD_GET_DATA__FINGER_LOCK_USR shares 0x24 with HW_CMD_REFRESH_FINGER_LOCK_USER_INFO, so
     * the two cannot both be case labels in one switch.
     */
    public static final byte HW_CMD_GET_DATA_FINGER_LOCK_LOG = 0x23;
    //报警手机
    public static final byte HW_CMD_GET_DATA_ALARM_PHONE_SET = 0x21;
    public static final byte HW_CMD_GET_DATA_ALARM_HISTORY_INFO =0x22;

    //添加
    public static final byte HW_CMD_GET_DATA_DEV_ADD =0x40;
    public static final byte HW_CMD_GET_DATA_DEV_STATUS_ADD =0x41;
    public static final byte HW_CMD_GET_DATA_AREA_ADD =0x42;
    public static final byte HW_CMD_GET_DATA_MODE_ADD =0x43;
    public static final byte HW_CMD_GET_DATA_VIDEO_ADD =0x44;
    public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_ADD =0x45;
    public static final byte HW_CMD_GET_DATA_MODE_ACTION_ADD =0x60;

    //删除
    public static final byte HW_CMD_GET_DATA_DEV_DEL =(byte) 0xc0;
    public static final byte HW_CMD_GET_DATA_DEV_STATUS_DEL =(byte) 0xc1;
    public static final byte HW_CMD_GET_DATA_AREA_DEL =(byte)0xc2;
    public static final byte HW_CMD_GET_DATA_MODE_DEL =(byte) 0xc3;
    public static final byte HW_CMD_GET_DATA_VIDEO_DEL =(byte) 0xc4;
    public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_DEL =(byte) 0xc5;
    public static final byte HW_CMD_GET_DATA_MODE_ACTION_DEL =(byte) 0xE0;

    //更新
    public static final byte HW_CMD_GET_DATA_DEV_EDIT =(byte) 0x80;
    public static final byte HW_CMD_GET_DATA_DEV_STATUS_EDIT =(byte) 0x81;
    public static final byte HW_CMD_GET_DATA_AREA_EDIT =(byte) 0x82;
    public static final byte HW_CMD_GET_DATA_MODE_EDIT =(byte) 0x83;
    public static final byte HW_CMD_GET_DATA_VIDEO_EDIT =(byte) 0x84;
    public static final byte HW_CMD_GET_DATA_JOINT_CONTROL_EDIT =(byte) 0x85;
    public static final byte HW_CMD_GET_DATA_MODE_ACTION_EDIT =(byte) 0xA0;

    //------------------------------------------------------Data Type-------------------------------
    //报警
    public static final byte ALARM_TYPE = 0x04;

    public static final byte ALARM_DISARMED = 0x00;
    public static final byte ALRAM_ARMING_AT_HOME = 0x01;
    public static final byte ALRAM_ARMING = 0x02;
    public static final byte ALARM_BU_ARM = 0x03;


    /**
     * Together with ALARM_TYPE, the type codes 0x01 to 0x05 are distinct, so one byte selects
     * among the five.
     */
    public static final byte CUSTOMIZE_TYPE = 0x01;
    public static final byte INFRARED_TYPE = 0x02;

    //窗帘
    public static final byte CURTAIN_TYPE = 0x03;

    //中央空调
    public static final byte CENTRAL_AIR_TYPE = 0x05;



    public static String [] TITLES = {"厨房", "餐厅", "研发", "程序员杂志", "云计算", "厕所"};

    /**
     * ONE and TWO hold 8000, like EIGHT; THREE through TEN equal their number times 1000.
     */
    public static final int HW_CMD_DELAYED_ONE =  8000;
    public static final int HW_CMD_DELAYED_TWO =  8000;
    public static final int HW_CMD_DELAYED_THREE =  3000;
    public static final int HW_CMD_DELAYED_FOUR =  4000;
    public static final int HW_CMD_DELAYED_FIVE =  5000;
    public static final int HW_CMD_DELAYED_SIX =  6000;
    public static final int HW_CMD_DELAYED_SEVEN =  7000;
    public static final int HW_CMD_DELAYED_EIGHT =  8000;
    public static final int HW_CMD_DELAYED_NINE =  9000;
    public static final int HW_CMD_DELAYED_TEN =  10000;

    /**
     * Has 19 entries in the same order as HW_CMD_STRING_DESC, so the label for a code at index i
     * is HW_CMD_STRING_DESC[i]. A new command must go into both arrays at the same position, or
     * the labels shift.
     */
    public static final byte[] HW_CMD_BYTE_DEC = {

            HW_CMD_NOTIFY,
            HW_CMD_USER_MANAGER,
            HW_CMD_USER_LOGIN,
            HW_CMD_USER_GET_HOST_STATUS,
            HW_CMD_USER_SEARCH_HOST,
            HW_CMD_USER_ADD_HOST,
            HW_CMD_USER_DEL_HOST,
            HW_CMD_HOST_LOGIN,
            HW_CMD_HOST_DATA_BACKUP,
            HW_CMD_HOST_DATA_RESTORE,
            HW_CMD_GET_AUX_LIST,
            HW_CMD_AUX_DATA_RESTORE,
            HW_CMD_GET_DATA,
            HW_CMD_ADD_DATA,
            HW_CMD_DEL_DATA,
            HW_CMD_UPDATE_DATA,
            HW_CMD_CTRL_DEV,
            HW_CMD_SEARCH_DEVICE_ID,
            HW_CMD_CTRL_MODE,

    } ;

    /**
     * For example, index 12 (HW_CMD_GET_DATA, 0x14) gives the get-data label.
     */
    public static final String[] HW_CMD_STRING_DESC = {

            "Jni通知消息",
            "用户管理[i，d，u]",
            "用户登录",
            "获取主机列表",
            "搜索主机",
            "添加主机",
            "删除主机",
            "主机登录",
            "备份当前主机系统数据",
            "恢复当前主机系统数据",
            "获取当前主机从机列表",
            "恢复当前主机从机系统数据",
            "获取数据",
            "增加数据记录",
            "删除数据记录",
            "修改数据记录",
            "设备控制",
            "搜索设备ID",
            "模式控制",

    } ;

}
