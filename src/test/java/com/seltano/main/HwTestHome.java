/*
 * Builds the shared starting state for UI tests. prepare registers and logs in a user, finds a
 * gateway, adds it and saves it for auto login; start then saves the account and opens the main
 * screen through the start-up activity. addDevice and openDevice work through the presenters and
 * the area grid of that screen. Most steps that send a request are followed by an idle, so replies
 * posted to the main looper are handled before the next step reads results.
 */
package com.seltano.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.jni.HwNet;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.view.HwStartUpActivity;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwGatewayInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** 测试用的起点：账号已注册、主机已添加并设为自动登录，从启动界面进入主界面，等自动登录和主机数据推送完成 */
public final class HwTestHome {

    /**
     * Credentials used by prepare and by tests that log in through the login screen. GATEWAY_PWD
     * is the plain gateway password, before it is turned into the stored number form.
     */
    public static final String USER = "alice01";
    public static final String PWD = "secret1";
    public static final String GATEWAY_PWD = "123456";

    public static HwSlidingFrameContent start() {
        prepare();
        // Without a saved account the start-up screen opens the login screen instead (see
        // HwAccountJobsTest.launch), so the account is saved before that screen is built.
        HwAppConfigManager.saveAccount(RuntimeEnvironment.getApplication(), USER, PWD, true);

        HwStartUpActivity startUp = Robolectric.buildActivity(HwStartUpActivity.class).setup().get();
        // Takes the intent the start-up screen started and builds it as HwSlidingFrameContent
        // without checking its target class.
        Intent main = shadowOf(startUp).getNextStartedActivity();
        HwSlidingFrameContent home = Robolectric.buildActivity(HwSlidingFrameContent.class, main).setup().get();
        idle();
        return home;
    }

    /** 账号已注册，主机 "Home" 已添加并设为本机自动登录的主机；没有保存账号 */
    public static void prepare() {
        // Runs before any presenter is made, so the register, login and gateway calls below run on
        // the state HwNet.reset leaves.
        HwNet.reset();
        // The static flags are set explicitly, so prepare does not depend on values left by an
        // earlier caller.
        App.isLoginGateway = false;
        App.isAutoLoginGateway = true;
        Application app = RuntimeEnvironment.getApplication();
        HwUserPresenter user = new HwUserPresenter(app);
        user.userRegister(USER, PWD, "13900000000", "", "a@b.cn", 86, 1);
        user.userLogin(USER, PWD);
        HwGatewayPresenter gateway = new HwGatewayPresenter(app);
        gateway.searchGateway();
        shadowOf(getMainLooper()).idle(); // 不拨时钟：App 启动时库的"已连接"通知要留到主界面就绪后

        HwGatewayInfo info = new HwGatewayInfo();
        // Uses the first gateway the search found; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        info.setGatewayId(gateway.getSerchGateway().get(0).getGatewayId());
        info.setGatewayName("Home");
        info.setGatewayPwd(GATEWAY_PWD);
        info.setGatewayBgIndex(0);
        gateway.addGateway(info, true);
        shadowOf(getMainLooper()).idle();
        // After adding with the plain password, the password is replaced by the decimal text of
        // HwNet.GetStringMmLong over GATEWAY_PWD's bytes. This is the form the gateway list
        // reports for a stored password (see HwGatewayPresenterTest), and it is set before the
        // gateway is saved for auto login at index 0.
        info.setGatewayPwd(String.valueOf(HwNet.GetStringMmLong(GATEWAY_PWD.getBytes())));
        gateway.saveAutoGateway(info, 0);
    }

    /** 经 HwDevicePresenter 在第一个区域（没有就先建一个 "Hall"）添加设备（属性 15 字节），返回主机给的设备编号 */
    public static int addDevice(String name, int type, int factory, byte[] attribute) {
        Application app = RuntimeEnvironment.getApplication();
        HwAreaPresenter area = new HwAreaPresenter(app);
        // A new area is made only when none exist. Devices always go into area index 0, which
        // after this step is the first area, whatever its name.
        if (area.getAreaSize() == 0) {
            area.addArea("Hall", "", 0);
            idle();
        }
        HwElectricInfo info = new HwElectricInfo();
        info.setAreaId(area.getAreaIndex(0));
        info.setDeviceNames(name);
        info.setDeviceType((byte) type);
        info.setDeviceFactory((byte) factory);
        info.setAttribute(attribute);
        HwDevicePresenter devices = new HwDevicePresenter(app);
        // The second argument is "4857" followed by name.hashCode() as at least eight hex digits.
        // For "Lamp" the hash is 2360824 = 0x2405f8, giving "4857002405f8"; a negative hash prints
        // all eight digits of its two's complement.
        devices.addDevice(info, String.format("4857%08x", name.hashCode()), false);
        idle();
        // Scans area 0 after the reply is handled and returns the code of the first device with
        // this name. With duplicate names the earliest listed one wins, and finding none fails the
        // test.
        for (int i = 0; i < devices.getAreaElecSize(0); i++) {
            if (devices.getELectricInfo(0, i).getDeviceNames().equals(name)) {
                return devices.getELectricInfo(0, i).getDeviceCode();
            }
        }
        throw new AssertionError("device not added: " + name);
    }

    /** 首页"区域"标签页里点第一个区域中名为 name 的设备，启动它的控制界面 */
    public static Activity openDevice(HwSlidingFrameContent home, String name) throws Exception {
        // Opens the area tab first; the grid is read only after the idle that lets the tab switch
        // finish.
        home.findViewById(R.id.rela_area).performClick();
        idle();
        HwDevicePresenter devices = new HwDevicePresenter(home);
        GridView grid = (GridView) home.findViewById(R.id.device_gridview);
        for (int i = 0; i < devices.getAreaElecSize(0); i++) {
            if (devices.getELectricInfo(0, i).getDeviceNames().equals(name)) {
                // Drains intents the home screen has already started, so the one read after the
                // click is the screen this click opens.
                while (shadowOf(home).getNextStartedActivity() != null) {
                }
                // Clicks grid position i with id i, which relies on the grid listing area 0's
                // devices in presenter order; a null view is passed, since only the item-click
                // listener needs the position.
                grid.performItemClick(null, i, i);
                // If the click starts nothing, next is null and the following line throws
                // NullPointerException.
                Intent next = shadowOf(home).getNextStartedActivity();
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(screen, next).setup().get();
            }
        }
        throw new AssertionError("no device " + name);
    }

    /** 让主线程上排队的主机应答（含延时的）都执行完 */
    public static void idle() {
        // Runs queued tasks while advancing the looper clock by 3 seconds, so replies posted with
        // a delay of up to 3 seconds run; anything due later stays queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
