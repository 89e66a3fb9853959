/*
 * Exercises the home screen's voice control and weather display. Voice input is simulated by
 * putting the recognized text into a system property before the voice button is tapped. Results
 * are read back from the HwControlDataInfo singleton's device list, from HwDevicePresenter status
 * codes or from toasts. Every voice test clears the property in a finally block so later tests
 * don't see stale text. The weather test starts WeatherServer and polls App.highTemp until a value
 * arrives.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.seltano.main.App;
import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.weather.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页的任务：语音控制设备和情景、天气 */
@RunWith(RobolectricTestRunner.class)
public class HwHomeJobsTest {

    /**
     * Scans the shared device list for the device named 台灯 and returns its status command byte;
     * the test fails if that device is missing.
     */
    private static byte lampStatus() {
        for (HwElectricInfo info : HwControlDataInfo.getInstance().getElectricList()) {
            if ("台灯".equals(info.getDeviceNames())) {
                return info.getElectricStatus().getCmdData();
            }
        }
        throw new AssertionError("no lamp");
    }

    @Test
    public void voiceSwitchesADeviceAndRunsAScene() {
        HwSlidingFrameContent shell = HwTestHome.start();
        HwAreaPresenter areas = new HwAreaPresenter(shell);
        // The area is created first, so the lamp can take the id of area index 0.
        areas.addArea("客厅", "", 0);
        HwTestHome.idle();
        HwElectricInfo lamp = new HwElectricInfo();
        lamp.setDeviceNames("台灯");
        lamp.setDeviceType((byte) 0);
        lamp.setAreaId(areas.getAreaIndex(0));
        new HwDevicePresenter(shell).addDevice(lamp, "0a0b0c0d0e0f", false);
        new HwModePresenter(shell).addMode((byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, "回家");
        HwTestHome.idle();
        // A device that has just been added starts with status 0.
        assertEquals(0, lampStatus());

        System.setProperty("iflytek.text", "打开台灯");
        try {
            // Before RECORD_AUDIO is granted, the first tap shows a rationale dialog; the
            // permission is granted before its OK button is tapped, and the recognized text then
            // switches the lamp to status 1.
            shell.findViewById(R.id.rela_voice).performClick();
            Dialog rationale = ShadowDialog.getLatestDialog();
            assertTrue(rationale.isShowing());
            shadowOf(shell.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            rationale.findViewById(R.id.iv_ok).performClick();
            HwTestHome.idle();
            assertEquals(1, lampStatus());

            // The permission is already granted, so this tap shows no dialog; saying a scene's
            // name runs that scene and toasts the run-mode prefix followed by the name.
            System.setProperty("iflytek.text", "回家");
            shell.findViewById(R.id.rela_voice).performClick();
            HwTestHome.idle();
            assertEquals(shell.getString(R.string.hw_control_run_mode) + "回家", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("iflytek.text");
        }
    }

    /** 语音"二十六度"不落到十六度，"热风"温度发制热命令，"关闭"扫地机发关命令；"打开客厅灯"不关掉名字被它包含的"灯" */
    @Test
    public void voiceSendsTheTemperatureAndCommandSaid() {
        HwSlidingFrameContent shell = HwTestHome.start();
        HwDevicePresenter devices = new HwDevicePresenter(shell);
        // addDevice returns the device code that getElectricStatusByDevCode uses below to read
        // each device's status.
        int air = HwTestHome.addDevice("空调", 29, 0x70, new byte[15]);
        int sweeper = HwTestHome.addDevice("扫地机", 20, 0x70, new byte[15]);
        int lamp = HwTestHome.addDevice("灯", 0, 0x70, new byte[15]);
        HwTestHome.addDevice("客厅灯", 0, 0x70, new byte[15]);
        shadowOf(shell.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try {
            say(shell, "空调二十六度");
            assertEquals(5, devices.getElectricStatusByDevCode(air));
            say(shell, "空调热风二十四度");
            assertEquals(6, devices.getElectricStatusByDevCode(air));
            say(shell, "关闭扫地机");
            // The expected off command is byte index 2 of the factory 0x70 entry in mFactoryMap;
            // the status is cast to byte so both sides compare as bytes.
            assertEquals(HwConstantSendDeviceCmd.mFactoryMap.get((byte) 0x70)[2], (byte) devices.getElectricStatusByDevCode(sweeper));
            say(shell, "打开灯");
            // 灯 is switched on first; after 客厅灯 is opened, 灯 must still read 1.
            say(shell, "打开客厅灯");
            assertEquals(1, devices.getElectricStatusByDevCode(lamp));
        } finally {
            System.clearProperty("iflytek.text");
        }
    }

    /**
     * Expects RECORD_AUDIO to be granted already, so the tap goes straight to recognition; the
     * property stays set until the caller clears it.
     */
    private static void say(HwSlidingFrameContent shell, String text) {
        System.setProperty("iflytek.text", text);
        shell.findViewById(R.id.rela_voice).performClick();
        HwTestHome.idle();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void weatherFromTheStandInShowsOnHomeAndAreaPages() throws Exception {
        WeatherServer.start();
        // Resetting to null makes the loop below wait for a fresh value instead of a leftover one.
        App.highTemp = null;
        HwSlidingFrameContent shell = HwTestHome.start();
        // Polls at most 100 times at 50 ms, about 5 seconds, then carries on anyway; the
        // assertions below fail if no weather arrived in time.
        for (int i = 0; i < 100 && App.highTemp == null; i++) {
            Thread.sleep(50);
        }
        // Runs the UI updates posted to the main looper before any view text is read.
        shadowOf(getMainLooper()).idle();
        TextView highLow = shell.findViewById(R.id.home_weather_highLow);
        assertTrue(highLow.isShown());
        assertEquals("12℃ ~ 21℃", highLow.getText().toString());
        assertEquals("多云", ((TextView) shell.findViewById(R.id.home_weather_type)).getText().toString());

        new HwAreaPresenter(shell).addArea("客厅", "", 0);
        HwTestHome.idle();
        shell.findViewById(R.id.rela_area).performClick();
        HwTestHome.idle();
        // The area tab shows the same low and high as the home page, but in a different wording.
        assertEquals("低温12℃~高温21℃", ((TextView) shell.findViewById(R.id.outdoor_temperature)).getText().toString());
    }
}
