/*
 * Robolectric tests of the per-type device control screens. Each test adds devices with
 * HwTestHome.addDevice, giving a type, a manufacturer value and 15 attribute bytes. It opens them
 * with HwTestHome.openDevice, clicks controls and idles. It then compares the status
 * HwDevicePresenter holds before and after, or what a freshly opened screen shows, or the values a
 * sensor screen reloads after save. pickScene chooses a scene from whatever dialog a click opened,
 * and save() clicks the title-bar save and expects the screen to finish.
 */
package com.seltano.main.view.device.control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import android.content.Intent;
import android.widget.GridView;

import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.db.FavoriteDevice;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.smarthome.main.util.HwProjectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 每种设备的控制界面：从区域页的设备格子打开，点一个控件，命令到达主机，主机回报的状态回到 App 并显示在界面上 */
@RunWith(RobolectricTestRunner.class)
public class HwDevControlTest {

    /** 设备类型、打开的界面、要点的控件、界面是否显示主机回报的状态 */
    private static final Object[][] SCREENS = {
            {3, HwDevDimmerSwitchActivity.class, R.id.hw_btn_open},
            {4, HwDevLedActivity.class, R.id.color_switch},
            {5, HwDevRibbonActivity.class, R.id.hw_ribbon_jump, true},
            {6, HwDevCurtainActivity.class, R.id.curtain_dev_open, true},
            {18, HwDevRacksActivity.class, R.id.rack_lamp, true},
            {20, HwDevSweeperActivity.class, R.id.sweeper_main, true},
            {21, HwDevNewFanActivity.class, R.id.newfan_open, true},
            {28, HwDevAirPurifierActivity.class, R.id.hw_btn_open},
            {29, HwDevAirActivity.class, R.id.hw_btn_open},
            {30, HwDevTvAndTvBoxActivity.class, R.id.hw_btn_open},
            {32, HwDevMusicActivity.class, R.id.hw_btn_open},
            {34, HwDevWaterActivity.class, R.id.water_open},
            {35, HwDevProjectorActivity.class, R.id.hw_btn_open},
            {36, HwDevFloorHeatingActivity.class, R.id.dn_winter},
            {37, HwDevDaikinAirActivity.class, R.id.air_panel_open, true},
    };

    /** 界面上显示的内容：文字、勾选、进度 */
    static String shown(View v) {
        // Walks the view tree depth first and joins each leaf's checked state, text or progress
        // with a "|" after each. For example, a layout holding a TextView "On" and a ticked
        // CheckBox gives "On|true|". Leaves of other types add nothing.
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        } else if (v instanceof CompoundButton) {
            b.append(((CompoundButton) v).isChecked()).append('|');
        } else if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ProgressBar) {
            b.append(((ProgressBar) v).getProgress()).append('|');
        }
        return b.toString();
    }

    static byte[] status(HwDevicePresenter devices, int code) {
        // The value bytes are padded or cut to 8, shifted right by one, and byte 0 is set to the
        // status. Status 0x44 with values {1, 2, 3} gives {0x44, 1, 2, 3, 0, 0, 0, 0}. The eighth
        // value byte is dropped.
        byte[] s = Arrays.copyOf(devices.getElectricStatusValueByDevCode(code), 8);
        System.arraycopy(s, 0, s, 1, 7);
        s[0] = (byte) devices.getElectricStatusByDevCode(code);
        return s;
    }

    @Test
    public void eachControlScreenSendsAndShowsTheReportedStatus() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        HwDevicePresenter devices = new HwDevicePresenter(home);
        for (Object[] row : SCREENS) {
            String name = "dev" + row[0];
            // Each row gets a device named after its type, for example dev3, with manufacturer
            // 0x70 and all-zero attributes.
            int code = HwTestHome.addDevice(name, (Integer) row[0], 0x70, new byte[15]);
            Activity screen = HwTestHome.openDevice(home, name);
            // The device name is the assertion message, so a failure names the row.
            assertEquals(name, row[1], screen.getClass());
            // The snapshot is taken before the click. A change in the status or in any of the
            // first seven value bytes passes the check below.
            byte[] before = status(devices, code);
            screen.findViewById((Integer) row[2]).performClick();
            HwTestHome.idle();
            // 主机收到命令，回报的新状态已到 App
            assertFalse(name, Arrays.equals(before, status(devices, code)));
            if (row.length > 3) {
                // 界面显示的与按回报状态新开的界面一致
                Activity fresh = HwTestHome.openDevice(home, name);
                // A screen opened from the reported status must render exactly what the clicked
                // screen shows after the update, compared through shown().
                assertEquals(name, shown(fresh.getWindow().getDecorView()), shown(screen.getWindow().getDecorView()));
                fresh.finish();
            }
            screen.finish();
        }
    }

    /** 开合度条只在有它的窗帘（厂家 0x70、类型 6）上显示；厂家 0x15 的窗帘上它会发出点动命令 */
    @Test
    public void curtainPositionBarOnlyWhereTheCurtainHasIt() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        // Both devices are curtains (type 6) and differ only in the manufacturer value.
        HwTestHome.addDevice("motor", 6, 0x70, new byte[15]);
        HwTestHome.addDevice("blind", 6, 0x15, new byte[15]);
        // isShown is true only if the bar and all its ancestors are visible in an attached window.
        assertTrue(HwTestHome.openDevice(home, "motor").findViewById(R.id.hw_curtain_seekbar_switch_ll).isShown());
        assertFalse(HwTestHome.openDevice(home, "blind").findViewById(R.id.hw_curtain_seekbar_switch_ll).isShown());
    }

    /** 地暖设定模式下，设定位只加在冬季、夏季、加、减上；开关键仍发 0x00 */
    @Test
    public void floorHeatingSetModeLeavesOnOffWithoutTheSetBit() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        HwDevicePresenter devices = new HwDevicePresenter(home);
        int code = HwTestHome.addDevice("heating", 36, 0x70, new byte[15]);
        Activity screen = HwTestHome.openDevice(home, "heating");
        // This click switches the screen into set mode before the winter key is pressed.
        screen.findViewById(R.id.hw_general_dev_code).performClick();
        screen.findViewById(R.id.dn_winter).performClick();
        HwTestHome.idle();
        assertEquals(0x44, devices.getElectricStatusByDevCode(code));
        screen.findViewById(R.id.hw_btn_open).performClick();
        HwTestHome.idle();
        // The on/off key, still pressed in set mode, must leave the status at 0x00.
        assertEquals(0x00, devices.getElectricStatusByDevCode(code));
    }

    static void pickScene(Activity screen, int clickId, int position) {
        screen.findViewById(clickId).performClick();
        // Finds the list inside the latest dialog by searching its decor view, so it works
        // whatever dialog class the screen uses.
        android.widget.ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(null, position, position);
    }

    static android.widget.ListView findList(View v) {
        // Returns the first ListView in depth-first order, or null if there is none. The
        // instanceof test in the loop condition makes leaf views end the search at once.
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** 传感器界面从首页收藏格子打开（按设备码找设备），保存阈值和绑定的情景，再打开时显示保存的内容 */
    @Test
    public void sensorScreensSaveThresholdsAndScenes() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        HwModePresenter modes = new HwModePresenter(home);
        // Modes are added as Away then Home, so picker row 1 is Home in every binding below.
        modes.addMode((byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, "Away");
        modes.addMode((byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, "Home");
        HwTestHome.idle();
        HwTestHome.addDevice("lamp", 0, 0x70, new byte[15]);
        byte[] unset = new byte[15];
        Arrays.fill(unset, (byte) 0xFF);
        int env = HwTestHome.addDevice("env", 51, 0x70, unset);
        HwDevicePresenter devices = new HwDevicePresenter(home);
        // The favorite record carries the sensor's type 51, its device ID as hex and the local
        // gateway ID. This is what lets the favorites cell lead to this sensor.
        FavoriteDevice favorite = new FavoriteDevice();
        favorite.setDeviceType(51);
        favorite.setDeviceUnique(HwProjectUtil.bytes2hex01(devices.getELectricInfoByDevCode(env).getDeviceId()));
        favorite.setDeviceGatewayId(HwAppConfigManager.getLocalUniqueId(home));
        devices.insertFavoriteDevice(favorite);
        home.findViewById(R.id.rela_home).performClick();
        HwTestHome.idle();
        GridView favorites = (GridView) home.findViewById(R.id.favorite_device_gridview);
        favorites.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The screen is built from the intent the favorite click started, so it receives whatever
        // that click put in the intent.
        HwDevEnvironmentActivity screen = (HwDevEnvironmentActivity) Robolectric.buildActivity(HwDevEnvironmentActivity.class, open).setup().get();
        assertEquals("env", ((TextView) screen.findViewById(R.id.hw_dev_control_general_name)).getText().toString());
        screen.mTeAboveEt.setText("30");
        pickScene(screen, R.id.hw_envi_te_above_mode, 1);
        save(screen);
        // The saved threshold lands in attribute byte 1.
        assertEquals(30, devices.getELectricInfoByDevCode(env).getAttribute()[1]);
        // Rebuilding from the same intent must reload the threshold text and the Home binding from
        // storage.
        screen = (HwDevEnvironmentActivity) Robolectric.buildActivity(HwDevEnvironmentActivity.class, open).setup().get();
        assertEquals("30", screen.mTeAboveEt.getText().toString());
        assertEquals("Home", ((TextView) screen.findViewById(R.id.hw_envi_te_above_mode)).getText().toString());

        // 情景开关：绑定情景并保存，再打开显示它
        HwTestHome.addDevice("switch", 61, 0x70, unset);
        Activity modeSwitch = HwTestHome.openDevice(home, "switch");
        pickScene(modeSwitch, R.id.control_mode_select_text, 1);
        save(modeSwitch);
        modeSwitch = HwTestHome.openDevice(home, "switch");
        assertEquals("Home", ((TextView) modeSwitch.findViewById(R.id.control_mode_select_text)).getText().toString());

        // 有害气体：PM2.5 阈值和情景；风雨感应：风触发绑定情景
        HwTestHome.addDevice("gas", 52, 0x70, unset);
        HwDevHarmfulActivity gas = (HwDevHarmfulActivity) HwTestHome.openDevice(home, "gas");
        gas.mPmAboveEt.setText("300");
        pickScene(gas, R.id.hw_envi_pm_above_mode, 1);
        save(gas);
        gas = (HwDevHarmfulActivity) HwTestHome.openDevice(home, "gas");
        assertEquals("300", gas.mPmAboveEt.getText().toString());
        assertEquals("Home", ((TextView) gas.findViewById(R.id.hw_envi_pm_above_mode)).getText().toString());
        HwTestHome.addDevice("wind", 23, 0x70, unset);
        Activity wind = HwTestHome.openDevice(home, "wind");
        wind.findViewById(R.id.control_wind_mode_checkbox).performClick();
        pickScene(wind, R.id.control_wind_mode_text, 1);
        save(wind);
        wind = HwTestHome.openDevice(home, "wind");
        assertTrue(((CompoundButton) wind.findViewById(R.id.control_wind_mode_checkbox)).isChecked());
        // The reopened screen must show the wind binding saved and the untouched light checkbox
        // still clear.
        assertFalse(((CompoundButton) wind.findViewById(R.id.control_light_mode_open_checkbox)).isChecked());
        assertEquals("Home", ((TextView) wind.findViewById(R.id.control_wind_mode_text)).getText().toString());
    }

    /** 点标题栏的保存，主机确认后界面关闭 */
    static void save(Activity screen) {
        // hw_general_dev_code is the title-bar save on these screens. The screen finishing after
        // idle shows the host confirmed it.
        screen.findViewById(R.id.hw_general_dev_code).performClick();
        HwTestHome.idle();
        assertTrue(screen.isFinishing());
    }
}
