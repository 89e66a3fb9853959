// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

public class JdBluetoothPresenter {
    private final JdBlueToothContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdBluetoothPresenter(Context context, JdBlueToothContract.View view) {
        mView = view;
    }

    public void getBluetoothName() {
        final String name = s.btName;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onGetBluetoothNameSuccess(name); }
        });
    }

    public void getBluetoothPWd() {
        final String pwd = s.btPwd;
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onGetBluetoothPwdSuccess(pwd); }
        });
    }

    public void setBluetoothName(String name) {
        String err = !"switchmode_bt".equals(s.currentMode) ? "不在蓝牙模式" : name.length() > 32 ? "名称过长" : null;
        if (err == null) s.btName = name;
        final String msg = err;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (msg == null) mView.onSetNameSuccess();
                else mView.onOperationFail(-1, msg);
            }
        });
    }

    public void setBuetoothPwd(String pwd) {
        String err = !"switchmode_bt".equals(s.currentMode) ? "不在蓝牙模式" : !pwd.matches("\\d{4}") ? "密码须为4位数字" : null;
        if (err == null) s.btPwd = pwd;
        final String msg = err;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (msg == null) mView.onSetPwdSuccess();
                else mView.onOperationFail(-1, msg);
            }
        });
    }
}
