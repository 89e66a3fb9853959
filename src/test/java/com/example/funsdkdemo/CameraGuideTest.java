/*
 * Checks the camera login guide reached from the app's video entry. setUp stores a saved account
 * with auto-login on and lets the start-up activity forward to the home screen. It then clicks the
 * video entry and builds the guide menu from the intent that was started for a result. openWay
 * clicks a menu row and builds whichever activity that row started, and result reads the status
 * text the login screens write. The tests cover the menu's three rows, serial-number login with a
 * wrong and then a right password, and the hotspot and LAN camera lists.
 */
package com.example.funsdkdemo;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.funsdkdemo.devices.ActivityGuideMediaRealPlay;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.view.HwStartUpActivity;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraGuideTest {

    /**
     * The guide menu, rebuilt by setUp for every test.
     */
    private ActivityGuideMediaRealPlay menu;

    @Before
    public void setUp() {
        // 启动 (已保存账号, 自动登录) → 主界面 → 视频标签
        HwAppConfigManager.saveAccount(RuntimeEnvironment.getApplication(), "alice01", "secret1", true);
        HwStartUpActivity startUp = Robolectric.buildActivity(HwStartUpActivity.class).setup().get();
        HwSlidingFrameContent home = Robolectric.buildActivity(HwSlidingFrameContent.class,
                shadowOf(startUp).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.rela_video).performClick();
        ShadowActivity.IntentForResult video = shadowOf(home).getNextStartedActivityForResult();
        // The video entry must start the guide for a result, using the camera-selection request
        // code.
        assertEquals(HwSlidingFrameContent.REQUEST_CODE_CAMERA_SELECT_MONITOR, video.requestCode);
        menu = Robolectric.buildActivity(ActivityGuideMediaRealPlay.class, video.intent).setup().get();
    }

    /** 点击菜单第 position 项, 打开它启动的界面 */
    private <T extends android.app.Activity> T openWay(int position) {
        menu.getListView().performItemClick(null, position, 0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The target class comes from the started intent, so the caller's type must match it, or
        // the assignment at the call site throws ClassCastException.
        return (T) Robolectric.buildActivity((Class<T>) shadowOf(intent).getIntentClass(), intent).setup().get();
    }

    private static String result(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.camera_result)).getText().toString();
    }

    @Test
    public void menuListsTheThreeWays() {
        assertEquals(3, menu.getListAdapter().getCount());
        assertEquals(menu.getString(R.string.guide_module_title_device_sn), menu.getListAdapter().getItem(0));
        assertEquals(menu.getString(R.string.guide_module_title_device_ap), menu.getListAdapter().getItem(1));
        assertEquals(menu.getString(R.string.guide_module_title_device_lan), menu.getListAdapter().getItem(2));
    }

    @Test
    public void logInBySerialNumber() {
        ActivityGuideDeviceSNLogin login = openWay(0);
        ((EditText) login.findViewById(R.id.camera_sn)).setText("SN001");
        ((EditText) login.findViewById(R.id.camera_user)).setText("admin");
        ((EditText) login.findViewById(R.id.camera_pwd)).setText("654321");
        login.findViewById(R.id.camera_login).performClick();
        // A wrong password leaves the failure text on the screen.
        assertEquals(login.getString(R.string.camera_login_failed), result(login));

        ((EditText) login.findViewById(R.id.camera_pwd)).setText("123456");
        login.findViewById(R.id.camera_login).performClick();
        // The success text is formatted from the camera's name and serial.
        assertEquals(login.getString(R.string.camera_reached, "客厅", "SN001"), result(login));
    }

    @Test
    public void listCamerasByHotspotAndLanAndOpenOne() {
        ListActivity ap = openWay(1);
        assertEquals(1, ap.getListAdapter().getCount());
        // The hotspot list shows its one camera as the name followed by the serial in parentheses.
        assertEquals("客厅 (SN001)", ap.getListAdapter().getItem(0));

        ListActivity lan = openWay(2);
        assertEquals(1, lan.getListAdapter().getCount());
        // Clicking the LAN entry reaches a different camera from the one the hotspot list shows.
        lan.getListView().performItemClick(null, 0, 0);
        assertEquals(lan.getString(R.string.camera_reached, "门口", "SN002"), result(lan));
    }
}
