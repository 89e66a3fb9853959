/*
 * Turns the 4-byte result codes of registration and login replies into broadcasts, and forwards
 * outgoing user packets to HwSendData. Both result handlers need a context from
 * getInstance(Context) and a reply of at least 4 bytes.
 */
package com.smarthome.main.model.use;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;

/**
 * @Description ：注册登录信息
 */
public class HwUserDataInfo {
    /**
     * Static and package-visible; getInstance(Context) sets it, and every caller of the singleton
     * shares it.
     */
    static Context mContext;
    /** 单例创建并获取 */
    private static class UserDataInfoHolder {
        private static HwUserDataInfo instance = new HwUserDataInfo();
    }

    private HwUserDataInfo(){

    }

    /** 获取单例 */
    public static HwUserDataInfo getInstance(){
        return UserDataInfoHolder.instance;
    }

    /** 获取单例 */
    public static HwUserDataInfo getInstance(Context iContext){
        mContext = iContext;
        return UserDataInfoHolder.instance;
    }

    /**
     * 发送用户信息数据包
     * @param sendCmd 数据包
     */
    public void sendUserCmd(byte[] sendCmd, int delayed){
        HwSendData.SendCmd(sendCmd,delayed);
    }
    /**
     * 注册用户信息返回结果
     */
    public  void userRegisterResult(byte[] iParma)
    {
        byte[] resultInt = new byte[4];

        System.arraycopy(iParma,0,resultInt,0,resultInt.length);
        final int result = HwProjectUtil.byteArrayToInt(resultInt);

        HwMyLog.d(HwMyLog.log,HwMyLog.dataLog + HwMyLog.userLog+ "注册用户返回结果：" + result);
        // Zero and positive results both count as success. A negative result is passed to
        // receivers as the error_code extra.
        if(result >= 0)
        {
            Intent it = new Intent("action_user_resgister_success");
            mContext.sendBroadcast(it);
        }
        else
        {
            Intent it = new Intent("action_user_resgister_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }

    }

    /**
     * 用户登录返回结果
     */
    public  void userLoginResult(byte[] iParma)
    {
        byte[] resultInt = new byte[4];

        System.arraycopy(iParma,0,resultInt,0,resultInt.length);
        final int result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log,HwMyLog.dataLog + HwMyLog.userLog+ "用户登录结果：" + result);
        // Uses the same success rule as registration, but -8105 produces neither a success nor an
        // error broadcast.
        if(result >= 0)
        {
            Intent it = new Intent("action_user_login_success");
            mContext.sendBroadcast(it);
        }
        //-8105 时不发送错误广播
        else if(result == -8105)
        {

        }
        else
        {
            Intent it = new Intent("action_user_login_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

}
