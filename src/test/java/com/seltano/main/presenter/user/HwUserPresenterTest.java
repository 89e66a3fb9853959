/*
 * Tests register and login through HwUserPresenter, judging each by the broadcasts the application
 * has recorded. setUp resets HwNet, creates a presenter and registers alice01, then idles the main
 * looper so the reply is handled. Each test logs in and idles again before checking. sent and
 * broadcasts scan everything broadcast so far, in order.
 */
package com.seltano.main.presenter.user;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.jni.HwNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 注册、登录：HwUserPresenter → 帧 → 主机 → HwCallBackData → HwUserDataInfo → 广播 */
@RunWith(RobolectricTestRunner.class)
public class HwUserPresenterTest {
    private Application app;
    private HwUserPresenter presenter;

    @Before
    public void setUp() {
        HwNet.reset();
        app = RuntimeEnvironment.getApplication();
        presenter = new HwUserPresenter(app);
        // Registration happens here, so both tests start with the account present.
        presenter.userRegister("alice01", "secret1", "13800000000", "Beijing", "a@b.cn", 86, 1);
        shadowOf(getMainLooper()).idle();
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    private boolean sent(String action) {
        for (Intent it : broadcasts()) {
            if (action.equals(it.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registerThenLogin() {
        // The register success is broadcast during setUp, so it is checked before logging in.
        assertTrue(sent("action_user_resgister_success"));
        presenter.userLogin("alice01", "secret1");
        shadowOf(getMainLooper()).idle();
        assertTrue(sent("action_user_login_success"));
    }

    @Test
    public void wrongPasswordGivesLoginError() {
        presenter.userLogin("alice01", "wrong");
        shadowOf(getMainLooper()).idle();
        Intent last = null;
        for (Intent it : broadcasts()) {
            // The prefix matches both the success and error login actions, so the last one sent
            // decides the outcome.
            if (it.getAction().startsWith("action_user_login")) {
                last = it;
            }
        }
        assertEquals("action_user_login_error", last.getAction());
        // The default of 0 fails this check, so the error broadcast must carry a negative
        // error_code extra.
        assertTrue(last.getIntExtra("error_code", 0) < 0);
    }
}
