// Stand-in for the JD speaker SDK's firmware update manager (com.garrafen.support.jdplay), working on
// the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk.manager;

import com.garrafen.support.jdplay.sdk.JdSpeaker;

public class DeviceUpdateManager {
    private static DeviceUpdateManager sInstance;
    private UpdateCallBack mCallBack;

    public interface UpdateCallBack {
        void onHasUpdate(String logInfo);

        void onNoUpdate();

        void onNoDevice();

        void onUpdateMsg(String msg);
    }

    public static synchronized DeviceUpdateManager getInstance() {
        if (sInstance == null) sInstance = new DeviceUpdateManager();
        return sInstance;
    }

    public void setUpdateCallBack(UpdateCallBack callBack) {
        mCallBack = callBack;
    }

    public void checkUpdate() {
        final JdSpeaker s = JdSpeaker.get();
        final boolean has = !s.latestRelease.equals(s.release);
        final String log = s.latestRelease + "\n" + s.changeLog;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (mCallBack == null) return;
                if (s.online != 1) mCallBack.onNoDevice();
                else if (has) mCallBack.onHasUpdate(log);
                else mCallBack.onNoUpdate();
            }
        });
    }

    public void startUpdate() {
        final JdSpeaker s = JdSpeaker.get();
        final boolean has = s.online == 1 && !s.latestRelease.equals(s.release);
        if (has) s.release = s.latestRelease;
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (mCallBack != null) mCallBack.onUpdateMsg(has ? "升级完成，当前版本 " + s.release : "没有可用的升级");
            }
        });
    }
}
