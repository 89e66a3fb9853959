/*
 * Application startup. It records the files directory and a server address, and creates the notice
 * presenter and each data-info singleton with this context. It then loads the error and alarm
 * texts and builds the factory map from two parallel arrays. Last, it starts the native HwNet
 * layer with both strings as bytes. The public static fields hold process-wide flags and values.
 */
package com.seltano.main;

import android.app.Application;

import com.jni.HwNet;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.model.fingerprintLock.HwFingerprintLockDataInfo;
import com.smarthome.main.model.gateway.HwGatewayDataInfo;
import com.smarthome.main.model.gatewaybackup.HwGatewayBackupDataInfo;
import com.smarthome.main.model.gatewayrestore.HwGatewayRestoreDataInfo;
import com.smarthome.main.model.infrared.HwInfraredDataInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.model.use.HwUserDataInfo;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.HwNoticeNewsPresenter;

/**
 * 应用入口：全局状态和启动时的初始化
 */
public class App extends Application {
    /** 收到网关列表时自动登录网关（HwGatewayPresenter.loginGateway 置 false） */
    public static boolean isAutoLoginGateway = true;
    /** 已登录过网关 */
    public static boolean isLoginGateway = false;
    /** 本次运行已检查过 App 更新 */
    public static boolean isLCheckUpdate = false;
    /** 天气：最高/最低温度，例如 "高温 25℃" */
    public static String highTemp = "";
    public static String lowTemp = "";
    /** 协议库的文件目录 */
    public static String fileAddress;
    /** 服务器地址：设置 hw.server.address（Java 系统属性），默认本机 */
    public static String serverAddress;

    @Override
    public void onCreate() {
        super.onCreate();
        // getFilesDir is the app's private internal storage directory.
        fileAddress = getFilesDir().getAbsolutePath();
        serverAddress = System.getProperty("hw.server.address", "127.0.0.1");

        // 数据类用应用的 context 发广播（在任何回复到达之前）
        new HwNoticeNewsPresenter(this);
        HwUserDataInfo.getInstance(this);
        HwGatewayDataInfo.getInstance(this);
        HwControlDataInfo.getInstance(this);
        HwModeControlDataInfo.getInstance(this);
        HwJointControlDataInfo.getInstance(this);
        HwSlaveListDataInfo.getInstance(this);
        HwAlarmDataInfo.getInstance(this);
        HwInfraredDataInfo.getInstance(this);
        HwFingerprintLockDataInfo.getInstance(this);
        HwGatewayBackupDataInfo.getInstance(this);
        HwGatewayRestoreDataInfo.getInstance(this);

        // 错误码和报警信息的文字
        HwErrorCode.getErrorCode(this);
        HwErrorCode.getAlarmInfo(this);

        // 初始化厂家的map集合
        for (int i = 0; i < HwConstantSendDeviceCmd.mFactoryTableInfo.length; i++) {
            // Pairs index i of mFactoryTableInfo with index i of mFactoryCmd; mFactoryCmd must be
            // at least as long, or ArrayIndexOutOfBoundsException is thrown.
            HwConstantSendDeviceCmd.mFactoryMap.put(HwConstantSendDeviceCmd.mFactoryTableInfo[i], HwConstantSendDeviceCmd.mFactoryCmd[i]);
        }

        // Called after the singletons and the factory map are set up; getBytes encodes with the
        // platform default charset and appends no zero terminator.
        HwNet.appInit(fileAddress.getBytes(), serverAddress.getBytes());
    }
}
