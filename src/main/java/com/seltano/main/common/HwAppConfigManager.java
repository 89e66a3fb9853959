/*
 * Saves and reads two groups of login settings through HwAppPreference. One group is local:
 * password, unique id, auto-login flag, name and a background number. The other is a remote
 * account: user name, password and auto-login flag. Each setter commits at once. Each getter
 * returns an empty string, false or 0 when its key was never written. The constants are the
 * preference key names, so changing one makes values saved under the old key unreadable.
 */
package com.seltano.main.common;

import android.content.Context;

public class HwAppConfigManager {

    // 记住密码的本地
    public static final String LOCAL_PWD = "gateway_pwd";
    public static final String LOCAL_UNIQUEID = "gateway_id";
    public static final String LOCAL_IS_AUTO = "gateway_auto";
    public static final String LOCAL_GATEWAY_NAME = "gateway_name";
    public static final String LOCAL_GATEWAY_BG = "gateway_bg";

    /**远程启动App的名字。
     */
    public static final String REMOTE_NAME = "user_name";

    /**远程启动App的密码。
     */
    public static final String REMOTE_PW = "user_pwd";
    /**
     * This one key holds both the value written by setRemoteBoolean and the account auto-login
     * flag written by saveAccount and read by getAccountUserAuto, so each of those calls
     * overwrites the other's value.
     */
    public static final String IS_REMOTE = "is_remote";
    public static final String LOGOUT_OF_USER_NAME = "logout_user_name";


    public static void setRemoteBoolean(Context iContext,
                                              boolean value) {
        HwAppPreference.setBooleanData(iContext, IS_REMOTE,value);

    }

    /**
     * Each of the five values is committed by its own call in this order. If the method fails
     * partway, the values written before the failure stay saved.
     */
    public static void saveLocal(Context iContext, String gatewayPwd,
                                 String uniqueID, boolean isAutoLogin, String gatewayName,
                                 int gatewayBg) {
        HwAppPreference.setStringData(iContext, LOCAL_PWD, gatewayPwd);
        HwAppPreference.setStringData(iContext, LOCAL_UNIQUEID, uniqueID);
        HwAppPreference.setBooleanData(iContext, LOCAL_IS_AUTO, isAutoLogin);
        HwAppPreference.setStringData(iContext, LOCAL_GATEWAY_NAME, gatewayName);
        HwAppPreference.setIntData(iContext,LOCAL_GATEWAY_BG, gatewayBg);
    }

    /**
     * Writes the account name and password, then stores isAutoLogin under the IS_REMOTE key that
     * setRemoteBoolean shares.
     */
    public static void saveAccount(Context iContext, String userName,
                                   String userPwd, boolean isAutoLogin) {
        HwAppPreference.setStringData(iContext, REMOTE_NAME, userName);
        HwAppPreference.setStringData(iContext, REMOTE_PW, userPwd);
        HwAppPreference.setBooleanData(iContext, IS_REMOTE, isAutoLogin);
    }

    public static String getAccountUserName(Context iContext) {
        return HwAppPreference.getStringData(iContext, REMOTE_NAME, "");
    }

    public static String getAccountUserPwd(Context iContext) {
        return HwAppPreference.getStringData(iContext, REMOTE_PW, "");
    }

    public static boolean getAccountUserAuto(Context iContext) {
        return HwAppPreference.getBooleanData(iContext, IS_REMOTE, false);
    }

    public static boolean getGatewayAuto(Context iContext) {
        return HwAppPreference.getBooleanData(iContext, LOCAL_IS_AUTO, false);
    }

    public static String getLocalPwd(Context iContext) {
        return HwAppPreference.getStringData(iContext, LOCAL_PWD, "");
    }

    public static String getLocalUniqueId(Context iContext) {
        return HwAppPreference.getStringData(iContext, LOCAL_UNIQUEID, "");
    }

    public static String getLocalName(Context iContext) {
        return HwAppPreference.getStringData(iContext, LOCAL_GATEWAY_NAME, "");
    }

    /**
     * The stored int is boxed to Integer, and it is 0 when no background was ever saved.
     */
    public static Integer getLocalBg(Context iContext) {
        return HwAppPreference.getIntData(iContext, LOCAL_GATEWAY_BG, 0);
    }
}
