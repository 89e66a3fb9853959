/*
 * Robolectric tests of where launch leads. next() builds and sets up HwStartUpActivity and returns
 * the class name of the first activity it started. The two tests differ only in whether an account
 * is saved through HwAppConfigManager beforehand.
 */
package com.seltano.main.view;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 启动：没有保存账号 → 登录界面；已保存账号 → 主界面 */
@RunWith(RobolectricTestRunner.class)
public class HwStartUpActivityTest {

    private String next() {
        HwStartUpActivity startUp = Robolectric.buildActivity(HwStartUpActivity.class).setup().get();
        // getNextStartedActivity returns null when nothing was started, and getComponent would
        // then throw.
        Intent next = shadowOf(startUp).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launchLeadsToLogin() {
        assertEquals(HwLoginActivity.class.getName(), next());
    }

    @Test
    public void storedAccountLeadsToMainScreen() {
        // The account is saved before next() builds the activity, so the stored state is already
        // there when its launch code runs.
        HwAppConfigManager.saveAccount(RuntimeEnvironment.getApplication(), "alice01", "secret1", true);
        assertEquals(HwSlidingFrameContent.class.getName(), next());
    }
}
