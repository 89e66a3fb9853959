/*
 * Drives account tasks through the real screens. Each test builds a screen, types into fields,
 * clicks, idles the main looper and follows the next started intent with next, which also asserts
 * which screen opened. Tests that need a logged-in home start from HwTestHome.start; the others
 * start from HwNet.reset or prepare and launch. Logging out and exiting call System.exit, which
 * expectExit turns into an exception so the test can go on to check the saved account values.
 */
package com.seltano.main.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jni.HwNet;
import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.seltano.main.view.user.HwUpdUserPwd;
import com.seltano.main.view.user.HwUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 账号的任务：注册、找回密码、修改密码、注销、退出、服务条款 */
@RunWith(RobolectricTestRunner.class)
public class HwAccountJobsTest {

    /**
     * Casts the view to EditText, so an id that is not an input field throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the next intent the screen started, asserts its target is the expected class, then
     * builds and sets up that class with the intent. If no intent was started, this throws
     * NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 从启动界面进入登录界面（没有保存的账号） */
    private static HwLoginActivity launch() {
        return next(Robolectric.buildActivity(HwStartUpActivity.class).setup().get(), HwLoginActivity.class);
    }

    /** 在登录界面登录，返回是否进入了主界面 */
    private static boolean logsIn(String name, String pwd) {
        // Builds a fresh login screen for each attempt, so intents started by earlier attempts are
        // not read here.
        HwLoginActivity login = Robolectric.buildActivity(HwLoginActivity.class).setup().get();
        type(login, R.id.hw_login_username, name);
        type(login, R.id.hw_login_password, pwd);
        login.findViewById(R.id.hw_login_btn).performClick();
        shadowOf(getMainLooper()).idle();
        Intent main = shadowOf(login).getNextStartedActivity();
        // Counts as logged in only when the next started intent targets HwSlidingFrameContent; no
        // intent means false.
        return main != null && HwSlidingFrameContent.class.getName().equals(main.getComponent().getClassName());
    }

    /** 运行会调用 System.exit 的操作，拦下退出 */
    private static void expectExit(Runnable action) {
        // The previous manager is kept and put back in finally, even when the action throws
        // something else.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every permission, which also lets the finally block put back the old manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            // Turns any exit status into a SecurityException before the JVM stops.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
            // Reached only when the action returns without exiting. fail throws AssertionError,
            // which the catch below does not take, so the test fails.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void loginScreenOpensTheMainScreenWithTheGatewayLoggedIn() {
        // Gateway state is prepared but no account is saved, so the start-up screen opens the
        // login screen.
        HwTestHome.prepare();
        HwLoginActivity login = launch();
        HwTestHome.idle(); // 输入账号时库的初始化通知早已到达
        type(login, R.id.hw_login_username, HwTestHome.USER);
        type(login, R.id.hw_login_password, HwTestHome.PWD);
        login.findViewById(R.id.hw_login_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // next asserts that login moved to the main screen; the idle after it lets the gateway
        // name arrive before the check.
        HwSlidingFrameContent home = next(login, HwSlidingFrameContent.class);
        HwTestHome.idle();
        assertEquals("Home", ((TextView) home.findViewById(R.id.home_gateway_name)).getText().toString());
        HwTestHome.addDevice("Lamp", 0, 0x70, new byte[15]); // 主机未登录时添加不了
    }

    @Test
    public void registerFromLauncherRefusesShortNameThenLogsIn() {
        HwNet.reset();
        HwLoginActivity login = launch();
        login.findViewById(R.id.hw_login_register).performClick();
        HwUserActivity user = next(login, HwUserActivity.class);
        assertFalse(user.findViewById(R.id.resgister_phone).isShown()); // 手机号由注册界面生成

        Spinner province = user.findViewById(R.id.spinner_sheng);
        Spinner city = user.findViewById(R.id.spinner_shi);
        // The province spinner has 4 entries; choosing position 2 and idling refreshes the city
        // spinner, whose item 1 is then checked.
        assertEquals(4, province.getCount());
        province.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("深圳", city.getAdapter().getItem(1));

        type(user, R.id.resgister_username, "bob");
        type(user, R.id.resgister_password, "secret9");
        type(user, R.id.resgister_repeat_password, "secret9");
        type(user, R.id.email_address, "bob@example.com");
        user.findViewById(R.id.hw_register).performClick();
        // The three-letter name is refused with the minimum-length toast.
        assertEquals(user.getString(R.string.hw_user_minlength5), ShadowToast.getTextOfLatestToast());

        // The other fields keep their text, so only the name is changed, to five letters.
        type(user, R.id.resgister_username, "bobby");
        user.findViewById(R.id.hw_register).performClick();
        shadowOf(getMainLooper()).idle();
        // After a successful register, the register screen opens the login screen.
        next(user, HwLoginActivity.class);
        assertTrue(logsIn("bobby", "secret9"));
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() {
        HwNet.reset();
        // The account is registered directly through the presenter and idled, so only the reset
        // flow goes through the screens.
        new HwUserPresenter(RuntimeEnvironment.getApplication()).userRegister("carol1", "oldpass1", "13900000001", "", "c@d.cn", 86, 1);
        shadowOf(getMainLooper()).idle();
        HwLoginActivity login = launch();
        // Only the name is typed before tapping the forgotten-password link.
        type(login, R.id.hw_login_username, "carol1");
        login.findViewById(R.id.hw_login_forget_pwd).performClick();
        HwUpdUserPwd reset = next(login, HwUpdUserPwd.class);
        assertEquals(reset.getString(R.string.hw_retrieve_password), ((TextView) reset.findViewById(R.id.currency_top_text)).getText().toString());
        type(reset, R.id.resgister_password, "newpass1");
        type(reset, R.id.resgister_repeat_password, "newpass1");
        reset.findViewById(R.id.currency_top_save).performClick();
        shadowOf(getMainLooper()).idle();
        next(reset, HwLoginActivity.class);
        // The old password must now be refused and the new one accepted.
        assertFalse(logsIn("carol1", "oldpass1"));
        assertTrue(logsIn("carol1", "newpass1"));
    }

    @Test
    public void passwordIsChangedFromSettings() {
        HwSlidingFrameContent shell = HwTestHome.start();
        shell.findViewById(R.id.hw_left_menu_system_settings).performClick();
        HwTestHome.idle();
        shell.findViewById(R.id.system_change_password).performClick();
        HwUpdUserPwd change = next(shell, HwUpdUserPwd.class);
        assertEquals(change.getString(R.string.hw_update_user_pwd_btn_txt), ((TextView) change.findViewById(R.id.currency_top_text)).getText().toString());
        type(change, R.id.resgister_password, "changed1");
        type(change, R.id.resgister_repeat_password, "changed1");
        change.findViewById(R.id.currency_top_save).performClick();
        shadowOf(getMainLooper()).idle();
        next(change, HwLoginActivity.class);
        assertFalse(logsIn(HwTestHome.USER, HwTestHome.PWD));
        assertTrue(logsIn(HwTestHome.USER, "changed1"));
    }

    @Test
    public void logOutFromSettingsKeepsTheNameForTheLoginScreen() {
        HwSlidingFrameContent shell = HwTestHome.start();
        shell.findViewById(R.id.hw_left_menu_system_settings).performClick();
        HwTestHome.idle();
        shell.findViewById(R.id.hw_logout_username_btn).performClick();
        // The log-out button shows a confirmation dialog; tapping its OK button must call
        // System.exit.
        final Dialog confirm = ShadowDialog.getLatestDialog();
        expectExit(new Runnable() {
            @Override
            public void run() {
                confirm.findViewById(R.id.iv_ok).performClick();
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Logging out clears the saved password and local unique id, yet the login screen still
        // fills in the user name.
        assertEquals("", HwAppConfigManager.getAccountUserPwd(app));
        assertEquals("", HwAppConfigManager.getLocalUniqueId(app));
        HwLoginActivity login = launch();
        assertEquals(HwTestHome.USER, ((EditText) login.findViewById(R.id.hw_login_username)).getText().toString());
    }

    @Test
    public void leftMenuOpensTermsAndExitsKeepingTheName() {
        final HwSlidingFrameContent shell = HwTestHome.start();
        shell.findViewById(R.id.hw_left_menu_feedback).performClick();
        next(shell, HwTermsActivity.class);

        expectExit(new Runnable() {
            @Override
            public void run() {
                shell.findViewById(R.id.exit).performClick();
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Exiting from the menu keeps the saved name but clears the password and unique id, just
        // as logging out does.
        assertEquals(HwTestHome.USER, HwAppConfigManager.getAccountUserName(app));
        assertEquals("", HwAppConfigManager.getAccountUserPwd(app));
        assertEquals("", HwAppConfigManager.getLocalUniqueId(app));
    }
}
