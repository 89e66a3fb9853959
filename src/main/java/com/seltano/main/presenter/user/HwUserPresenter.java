/*
 * Builds user account requests as hand-made JSON strings, turns them into bytes, frames them with
 * HwProjectUtil.backSendCmdByte and a type byte, and sends them through the shared HwUserDataInfo
 * instance. Login uses type 2, while registration and both password updates use type 1. The update
 * requests carry an SQL-style where clause. User values going into that clause are escaped for SQL
 * quotes first and JSON quotes second. saveUserAutoInfo only stores the account locally.
 */
package com.seltano.main.presenter.user;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.common.HwAppConfigManager;

public class HwUserPresenter {
    private Context mContext;
    private HwUserDataInfo hwUserDataInfo;
    /**
     * These fragments are shared by both password updates. Each use of pwd is closed by its own
     * quote after the escaped value.
     */
    String cmd="\"Cmd\":\"UPD\"";
    String pwd ="\"Pwd\":\"";
    public HwUserPresenter(Context iContext) {
        this.mContext = iContext;
        hwUserDataInfo=HwUserDataInfo.getInstance(mContext);
    }


    /**
    *  用户登录
    *
     */
    public void userLogin(String userName,String passWord){
        // The login object has no command key: the escaped user name is the key and the password
        // its value, e.g. {"bob":"x1"}.
        String userLogin="{\""+escJson(userName)+"\":\""+escJson(passWord)+"\"}";
        HwMyLog.d(HwMyLog.log,HwMyLog.userLog+"用户登录---"+userName);
        // getBytes() encodes with the platform default charset.
        byte [] userLoginByte=HwProjectUtil.backSendCmdByte(userLogin.getBytes(),(byte) 2);
        hwUserDataInfo.sendUserCmd(userLoginByte,8000);
    }




    /**
     * 用户注册
     */
    public void userRegister(String userName,String userPwd,String tel,
                             String Addr,String Email,int iCountryCode,int iTelVerifyOK){
        // CountryCode is sent quoted as a string while TelVerifyOK is a bare number, e.g.
        // "CountryCode":"7","TelVerifyOK":1}.
        String userRegister = "{" +"\"Cmd\":\"INS\""+","+
                                "\"Name\":\"" + escJson(userName) + "\"" + ","+
                                "\"Pwd\":\"" + escJson(userPwd) + "\"" + ","+
                                "\"Tel\":\"" + escJson(tel) + "\"" + ","+
                                "\"Email\":\"" + escJson(Email) +"\"" + ","+
                                "\"Addr\":\"" + escJson(Addr) +"\"" + ","+
                                "\"CountryCode\":\"" + iCountryCode + "\"" + ","+
                                "\"TelVerifyOK\":" + iTelVerifyOK + "}";
        HwMyLog.d(HwMyLog.log,HwMyLog.userLog+"用户注册---"+userName);
        byte [] userRegisters=HwProjectUtil.backSendCmdByte(userRegister.getBytes(),(byte) 1);
        hwUserDataInfo.sendUserCmd(userRegisters,8000);
    }


    /**
     * 用户修改手机密码
     */
    public void updateUserPwdPhone(String userPwds,String phone){
        String tel="\"where\":\"tel='";
        String userRegister = "{ "+cmd+","
                +pwd+escJson(userPwds)+"\"" + ","
                +tel+escJson(escSql(phone))+"'\"" + "}";
        HwMyLog.d(HwMyLog.log,HwMyLog.userLog+"修改密码---"+phone);
        byte [] userRegisters=HwProjectUtil.backSendCmdByte(userRegister.getBytes(),(byte) 1);
        hwUserDataInfo.sendUserCmd(userRegisters,8000);
    }

    /**
     * 用户修改密码
     */
    public void updateUserPwd(String userPwds,String name){
        String nName="\"where\":\"Name='";
        String tels = "tel='";
        // The same value is matched against Name or tel, so one argument works as either account
        // name or phone number. O'Neil becomes O''Neil in both clauses.
        String userRegister =   "{ "+cmd+","
                +pwd+escJson(userPwds)+"\"" + ","
                +nName+escJson(escSql(name))+"'"+"  or "+tels+escJson(escSql(name))+"'\" }";
        HwMyLog.d(HwMyLog.log,HwMyLog.userLog+"修改密码---"+name);
        byte [] userRegisters=HwProjectUtil.backSendCmdByte(userRegister.getBytes(),(byte) 1);
        hwUserDataInfo.sendUserCmd(userRegisters,8000);
    }

    /**
     * 保存用户信息本地(自动登录)
     */
    public void saveUserAutoInfo(String strAccount, String strPwd, boolean isAuto){
        HwAppConfigManager.saveAccount(mContext,strAccount,strPwd,isAuto);
    }

    private static String escJson(String s){
        // Backslashes are escaped before quotes, so a"b becomes a\"b; the other order would double
        // the added backslash. A null argument returns null, which concatenation writes as the
        // text null.
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String escSql(String s){
        return s == null ? null : s.replace("'", "''");
    }

}
