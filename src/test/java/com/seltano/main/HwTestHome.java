package com.seltano.main;

import android.app.Application;
import android.content.Intent;

import com.jni.HwNet;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.view.HwStartUpActivity;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.model.bean.HwGatewayInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** 测试用的起点：账号已注册、主机已添加并设为自动登录，从启动界面进入主界面，等自动登录和主机数据推送完成 */
public final class HwTestHome {

    public static final String USER = "alice01";
    public static final String PWD = "secret1";
    public static final String GATEWAY_PWD = "123456";

    public static HwSlidingFrameContent start() {
        HwNet.reset();
        App.isLoginGateway = false;
        App.isAutoLoginGateway = true;
        Application app = RuntimeEnvironment.getApplication();
        HwUserPresenter user = new HwUserPresenter(app);
        user.userRegister(USER, PWD, "13900000000", "", "a@b.cn", 86, 1);
        user.userLogin(USER, PWD);
        HwGatewayPresenter gateway = new HwGatewayPresenter(app);
        gateway.searchGateway();
        idle();
        HwGatewayInfo info = new HwGatewayInfo();
        info.setGatewayId(gateway.getSerchGateway().get(0).getGatewayId());
        info.setGatewayName("Home");
        info.setGatewayPwd(GATEWAY_PWD);
        info.setGatewayBgIndex(0);
        gateway.addGateway(info, true);
        idle();
        info.setGatewayPwd(String.valueOf(HwNet.GetStringMmLong(GATEWAY_PWD.getBytes())));
        gateway.saveAutoGateway(info, 0);
        HwAppConfigManager.saveAccount(app, USER, PWD, true);

        HwStartUpActivity startUp = Robolectric.buildActivity(HwStartUpActivity.class).setup().get();
        Intent main = shadowOf(startUp).getNextStartedActivity();
        HwSlidingFrameContent home = Robolectric.buildActivity(HwSlidingFrameContent.class, main).setup().get();
        idle();
        return home;
    }

    /** 让主线程上排队的主机应答（含延时的）都执行完 */
    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
