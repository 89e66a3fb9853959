/*
 * Holds the byte and char values used to build device commands: on, off and stop codes, status-bit
 * masks and control command pairs. It also holds infrared air codes, key values for two sets of
 * rack controls, ribbon mode bits and a table of six-byte module codes. mFactoryCmd gathers
 * eighteen rows so that a module index picks its row, and mFactoryMap is a Byte-keyed map that
 * starts empty. All members are static.
 */
package com.smarthome.main.constant;

import java.util.HashMap;

/**
 * 常量命令
 */
public class HwConstantSendDeviceCmd {
    /**
     * 收发输出命令
     */
    public  static final byte OFF_CMD                 = 0x00;
    public  static final byte ON_CMD                  = 0x01;
    public  static final byte STOP_CMD                = 0x02;
    /**
     *  运行命令，转串口时
     */
    public  static final byte HW_INFRARED_CMD           = 0x00;
    /**
     * 状态值
     */
    public  static final byte STATUS_LIGHT_MASK           = (1 << 0);
    /**
     * Each mask names one bit of a status byte: bits 0 to 3 and 5 to 7 are named, and bit 4 has no
     * mask. Test a bit with (status & MASK) != 0.
     */
    public  static final byte STATUS_KILL_MASK            = (1 << 1);
    public  static final byte STATUS_WIND_MASK            = (1 << 2);
    public  static final byte STATUS_HOT_MASK             = (1 << 3);
    public  static final byte STATUS_POWE_MASK            = (1 << 5);//0010 0000
    public  static final byte STATUS_UPING               = (1 << 6);//0100 0000
    /**
     * This is an int because 1 << 7 is 128, which no signed byte can hold. (b & STATUS_DOWNING)
     * still works on a negative status byte, because widening keeps bit 7. STATUS_STOP is 0x40 |
     * 0x80 = 192, so test it with == STATUS_STOP, since != 0 is also true for up or down alone.
     */
    public  static final int STATUS_DOWNING              = (1 << 7);//1000 0000
    public  static final int STATUS_STOP                 = STATUS_UPING | STATUS_DOWNING;//1100 0000

    /**
     *  客厅控制按钮
     */
    public  static final byte CMD_LIGHT_OFF           = (byte) 0x00;//关
    public  static final byte CMD_LIGHT_ON            = (byte) 0x01;//开

    /**
     * Each control pairs an even off code with the next odd on code (kill 0x02/0x03, power
     * 0x0A/0x0B), so on equals off | 0x01.
     */
    public  static final byte CMD_KILL_OFF            = (byte) 0x02;
    public  static final byte CMD_KILL_ON             = (byte) 0x03;

    public  static final byte CMD_WIND_OFF            = (byte) 0x04;
    public  static final byte CMD_WIND_ON             = (byte) 0x05;

    public  static final byte CMD_HOT_OFF             = (byte) 0x06;
    public  static final byte CMD_HOT_ON              = (byte) 0x07;

    public  static final byte CMD_POWER_OFF           = (byte) 0x0A;
    public  static final byte CMD_POWER_ON            = (byte) 0x0B;

    public  static final byte CMD_DOWN                = (byte) 0x0C;
    public  static final byte CMD_UP                  = (byte) 0x0D;
    public  static final byte CMD_STOP                  = (byte) 0x0E;
    /**
     * 红外库 频率
     */
    public static final byte HW_INFRARED_AIR_CMD_TWENTY_TWO =   0x03;
    /**
     * Codes run 0x00 through 0x08 without gaps: the plain ones are 0x00 to 0x05 and the hot ones
     * 0x06 to 0x08.
     */
    public static final byte HW_INFRARED_AIR_CMD_TWENTY_FSIX =          0x05;
    public static final byte HW_INFRARED_AIR_CMD_TWENTY_FOUR =         0x04; //24.0
    public static final byte HW_INFRARED_AIR_CMD_HOT_TWENTY_FOUR = 0x06; //加热  24
    public static final byte HW_INFRARED_AIR_CMD_HOT_TWENTY_SIX =   0x07;// 加热 26
    public static final byte HW_INFRARED_AIR_CMD_HOT_TWENTY_EIGHT  =8; //加热 28

    public static final byte HW_INFRARED_AIR_CMD_TWENTY =   0x02;
    public static final byte HW_INFRARED_AIR_CMD_EIGHTEEN = 0x01;
    public static final byte HW_INFRARED_AIR_CMD_SIXTEEN  = 0x00;

    /**
     * 键值
     */
    public static final char RACK_LAMP_CMD                 = 0x000B;//灯
    public static final char RACK_FENG_CMD                  = 0x0043;//风
    public static final char RACK_HOT_CMD                    = 0x0053;//热
    /**
     * LAMP and UP are both 0x000B, FENG and DOWN both 0x0043, and STOP and CLEAR both 0x0023, so a
     * key value alone cannot be mapped back to one name.
     */
    public static final char RACK_UP_CMD                    = 0x000B;//上
    public static final char RACK_DOWN_CMD                  = 0x0043;//下
    public static final char RACK_STOP_CMD                  = 0x0023;//停

    public static final char RACK_CHANNEL_CMD          = 0x0001;//频道
    public static final char RACK_CONTROL_CHANNEL_CMD       = 0x0002;//控制频道

    public static final char RACK_CLEAR_CMD               = 0x0023;//清除


    public static final byte ON_CODE_VALUE = 0x10;
    //RF
    public static final char RACK_NEW_LAMP_CMD                 = 0x0023;//灯
    public static final char RACK_NEW_FENG_CMD                  = 0x0001;//风
    public static final char RACK_NEW_HOT_CMD                    = 0x0003;//热
    public static final char RACK_NEW_UP_CMD                    = 0x000B;//上
    public static final char RACK_NEW_DOWN_CMD                  = 0x0043;//下
    public static final char RACK_NEW_CLEAR_CMD               = 0x0002;//清除
    /**
     * These match the first two bytes of mAoKFactor and mLYLFactor.
     */
    public static final byte RACK_NEW_CONTROL_CODE_ONE   = 0x55;
    public static final byte RACK_NEW_CONTROL_CODE_TWO   = 0x0B;

    //bit
    public static final byte  HW_RIBBON_JUMP     = (byte) 0x80;
    /**
     * Ribbon modes use the top two bits, and 0xC0 sets both. Read the mode with (b & 0xC0) and
     * compare it with these constants.
     */
    public static final byte  HW_RIBBON_GRDDIENT   = 0x40;
    public static final byte   HW_RIBBON_ALWAYS_BRIGHT    = (byte) 0xc0;
    public static final byte   HW_RIBBON_CLOSE             = 0x00;

    /**
     * 模组表
     */
    public static final Byte[] mFactoryTableInfo = {
            (byte) 0x70, (byte) 0xc0, (byte) 0xc1, (byte) 0x15,
            (byte) 0x71, (byte) 0x7c, (byte) 0x12, (byte) 16,
            (byte) 17, (byte) 20,  (byte) 0x00 , (byte) 0x13,
            (byte) 0x0c, (byte) 0x00,  (byte) 0x7d, (byte) 0x16,
            (byte) 0xc2 , (byte) 0x7e,
    };
    //0
    public static final byte[] mHwFskFactory    = {0x00,0x01,0x00,0x02,0x03,0x04,};
    //1
    public static final byte[] mHw1527Factory   = {0x00,0x00,0x00,0x00,0x00,0x00,};
    //2
    public static final byte[] mHw2262Factory   = {0x00,0x00,0x00,0x00,0x00,0x00,};
    //3
    public static final byte[] mHwFactor        = {0x03,0x01,0x00,0x02,0x04,0x05,};
    //4
    public static final byte[] mHwFactor4       = {0x00,0x00,0x00,0x00,0x00,0x00,};
    //5
    public static final byte[] mHwFactor5       = {0x00,0x01,0x00,0x02,0x03,0x04,};
    //6 OK   off +:  ON- 0x
    public static final byte[] mAoKFactor       = {0x55,0x0B,0x43,0x23,0x00,0x00,};

    //07 OK   off +:  ON- 0x
    public static final byte[] mBoFuFactor       = {0x04,0x0C,0x01,0x05,0x00,0x00,};

    //08   OK off + ON+  0x
    public static final byte[] mDooYaFactor      = {(byte) 0xcc,0x11,0x33,0x55,(byte) 0xa1,(byte) 0xa3,};

    //09    OK off + ON-
    public static final byte[] mReaxFactor      = {(byte) 0x80,0x01,0x03,0x02,0x00,0x00,};

    //10
    public static final byte[] mTomBaoFactor      = {0x00,0x00,0x00,0x00,0x00,0x00,};

    //11  OK 0 +
    public static final byte[] mGlmFactor      = {0x0A,0x0A,0x0C,0x0B,0x00,0x00,};

    //12
    public static final byte[] mLBestFactor      = {0x00,0x00,0x00,0x00,0x00,0x00,};

    //13
    /// zigbee
    public static final byte[] mZigBeeFactor      =  {0x00,0x00,0x00,0x00,0x00,0x00,};

    //14
    ///锁
    public static final byte[] mHwLock      = {0x00,0x01,0x00,0x02,0x03,0x04,};

    //15
    public static final byte[] mLYLFactor      =  {0x55,0x0B,0x43,0x23,0x00,0x00,};

    //16     OK -  +
    public static final byte[] mKrFactor      =  {0x00,0x00,0x00,0x00,0x00,0x00,};

    //17     OK -  +
    public static final byte[] mHwLockFactor      =  {0x00,0x01,0x00,0x02,0x03,0x04,};

    /**
     * 模组表
     */
    public static final byte[][] mFactoryCmd = {
            mHwFskFactory, mHw1527Factory, mHw2262Factory,
            mHwFactor,     mHwFactor4,     mHwFactor5,
            mAoKFactor,    mBoFuFactor,      mDooYaFactor,
            mReaxFactor,   mTomBaoFactor,  mGlmFactor,
            mLBestFactor,  mZigBeeFactor, mHwLock,
            mLYLFactor,mKrFactor,mHwLockFactor,
    } ;

    /**
     * mFactoryCmd and mFactoryTableInfo each hold eighteen entries, and each row of mFactoryCmd
     * has six bytes. This map is never filled in this class, and get returns null for any byte key
     * that was never put.
     */
    public static final HashMap<Byte, byte[]> mFactoryMap = new HashMap<Byte, byte[]>();
}
