/*
 * Tests the login screen, with HwNet.reset run before each test. register goes through the real
 * register screen from a login screen and returns the intent the register screen then starts.
 * login builds a login screen from a given intent, types the name and password, clicks login and
 * idles so the reply is handled. Each test then checks what the screen did: the intent it started,
 * whether it is finishing and the latest toast.
 */
package com.seltano.main.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jni.HwNet;
import com.seltano.main.R;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.seltano.main.view.user.HwUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录界面：注册 → 登录 → 主界面；密码错误或为空时留在登录界面并提示 */
@RunWith(RobolectricTestRunner.class)
public class HwLoginActivityTest {

    @Before
    public void setUp() {
        HwNet.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The intent is passed on when building, so a test can reuse the one the register screen
     * started.
     */
    private static HwLoginActivity login(Intent intent, String name, String pwd) {
        HwLoginActivity login = Robolectric.buildActivity(HwLoginActivity.class, intent).setup().get();
        type(login, R.id.hw_login_username, name);
        type(login, R.id.hw_login_password, pwd);
        login.findViewById(R.id.hw_login_btn).performClick();
        shadowOf(getMainLooper()).idle();
        return login;
    }

    /** 在登录界面注册账号 alice01 / secret1，返回注册成功后打开的登录界面的 Intent */
    private static Intent register() {
        // Registration starts from a login screen built with no intent, through its register link.
        HwLoginActivity login = Robolectric.buildActivity(HwLoginActivity.class).setup().get();
        login.findViewById(R.id.hw_login_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(HwUserActivity.class.getName(), toRegister.getComponent().getClassName());

        HwUserActivity user = Robolectric.buildActivity(HwUserActivity.class, toRegister).setup().get();
        type(user, R.id.resgister_username, "alice01");
        type(user, R.id.resgister_password, "secret1");
        type(user, R.id.resgister_repeat_password, "secret1");
        type(user, R.id.email_address, "alice@example.com");
        user.findViewById(R.id.hw_register).performClick();
        shadowOf(getMainLooper()).idle();
        // After success, the register screen opens the login screen again; that intent is returned
        // for the next login.
        Intent back = shadowOf(user).getNextStartedActivity();
        assertEquals(HwLoginActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    @Test
    public void registerAndLogInOpensMainScreen() {
        HwLoginActivity login = login(register(), "alice01", "secret1");
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(HwSlidingFrameContent.class.getName(), main.getComponent().getClassName());
        // The login screen finishes itself after opening the main screen.
        assertTrue(login.isFinishing());

        HwSlidingFrameContent shell = Robolectric.buildActivity(HwSlidingFrameContent.class, main).setup().get();
        // The main screen built from that intent shows its content frame.
        assertTrue(shell.findViewById(R.id.click_frame_content).isShown());
    }

    @Test
    public void wrongPasswordStaysWithError() {
        HwLoginActivity login = login(register(), "alice01", "wrong99");
        assertFalse(login.isFinishing());
        // On a wrong password nothing is started, and the toast text contains the hw_error_code
        // string.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(login.getString(R.string.hw_error_code)));
    }

    @Test
    public void emptyPasswordStaysWithError() {
        // A plain Intent is used and no account is registered; the expected toast is the one for
        // an empty field.
        HwLoginActivity login = login(new Intent(), "alice01", "");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.hw_start_login_not_null), ShadowToast.getTextOfLatestToast());
    }
}
