/*
 * Robolectric tests of the security page, each starting from HwTestHome.start() and reaching
 * HwAlarmFragment by clicking the alarm list entry on the home screen. Small helpers find the
 * visible fragment in the left content frame and pick rows from the latest action sheet. Each test
 * drives the UI and calls HwTestHome.idle() after every click so posted work runs before
 * asserting. It then checks the status text, the alarm history order, the posted notification and
 * where it leads, the saved phone numbers, or a sensor's attribute byte and scene bindings.
 */
package com.seltano.main.view.alarm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jni.HwNet;
import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.model.bean.HwAlarmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 安防：布防/在家布防/撤防，警情进历史并发通知（点通知回到报警页），短信报警号码，报警探头的布撤防和联动场景 */
@RunWith(RobolectricTestRunner.class)
public class HwAlarmJobsTest {

    private static HwAlarmFragment alarmPage(HwSlidingFrameContent home) {
        // The idle call lets the fragment switch commit before shown() looks at the fragment
        // manager. The cast fails if another fragment is the visible one.
        home.findViewById(R.id.alarmlist).performClick();
        HwTestHome.idle();
        return (HwAlarmFragment) shown(home);
    }

    private static Fragment shown(HwSlidingFrameContent home) {
        // Returns the first fragment in main_left_content_frame that is not hidden. The isHidden
        // check skips fragments added to the same frame that are not on screen. Returns null when
        // none is visible.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_left_content_frame && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void pick(int position) {
        // Relies on the latest dialog being the ActionSheetDialog opened by the previous click;
        // any other dialog type makes the cast throw.
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        // The row list is reached through the private mList field by reflection. position is the
        // zero-based row, and the same value is passed as the item id.
        ListView list = ReflectionHelpers.getField(sheet, "mList");
        list.performItemClick(null, position, position);
    }

    @Test
    public void armAtHomeAndDisarmShowTheGatewayState() {
        HwSlidingFrameContent home = HwTestHome.start();
        HwAlarmFragment page = alarmPage(home);
        TextView status = (TextView) page.getView().findViewById(R.id.hw_alarm_frame_listview_title);
        // buttons and states are parallel arrays: clicking buttons[i] must leave the title showing
        // states[i]. They are checked in order arm, arm at home, disarm, so each step changes the
        // shown state.
        int[] buttons = {R.id.alarm_arm, R.id.alarm_home_arm, R.id.alarm_disarmed};
        int[] states = {R.string.hw_alarm_text, R.string.hw_alarm_athome_text, R.string.hw_alarm_disalarm_text};
        for (int i = 0; i < buttons.length; i++) {
            page.getView().findViewById(buttons[i]).performClick();
            HwTestHome.idle();
            // The expected title is the status label, a full-width colon, then the state name, all
            // taken from resources so the check does not depend on the language.
            assertEquals(home.getString(R.string.hw_alarm_control_alarm_status) + "：" + home.getString(states[i]),
                    status.getText().toString());
        }
    }

    @Test
    public void gatewayAlarmGoesToHistoryAndNotificationOpensAlarmPage() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        // door is the device code returned by addDevice, used below to raise alarms from that
        // device.
        int door = HwTestHome.addDevice("Door", 38, 0, new byte[]{1, 2, 1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        HwAlarmFragment page = alarmPage(home);
        // Raises alarm code 130 through HwNet. Alarm 110 is raised second, after the pause.
        HwNet.raiseAlarm(door, 130);
        HwTestHome.idle();
        Thread.sleep(1000); // 警情时间精确到秒
        HwNet.raiseAlarm(door, 110);
        HwTestHome.idle();

        ListView history = (ListView) page.getView().findViewById(R.id.hw_alarm_frame_alarminfo_listview);
        // The history lists newest first. Alarm 110, raised second, is at index 0, and 130 is at
        // index 1.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(110, ((HwAlarmInfo) history.getAdapter().getItem(0)).getAlarmCode());
        assertEquals(130, ((HwAlarmInfo) history.getAdapter().getItem(1)).getAlarmCode());

        NotificationManager manager = home.getSystemService(NotificationManager.class);
        // Reads the notification posted with id 1. The channel lookup returns null unless a
        // channel with that id was created on the manager.
        Notification alarm = shadowOf(manager).getNotification(1);
        assertNotNull(manager.getNotificationChannel(alarm.getChannelId()));
        // The exact title string, including the double space, is asserted.
        assertEquals("Hall  Door", alarm.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(alarm.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Fire alarm"));

        // Moving to the tvToday page first means the final check proves that the notification
        // brought the alarm page back.
        home.findViewById(R.id.tvToday).performClick();
        HwTestHome.idle();
        // Sending the PendingIntent starts an activity from the application context, so the start
        // is recorded on the application's shadow rather than on home.
        alarm.contentIntent.send(0, null, null);
        HwTestHome.idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HwSlidingFrameContent.class.getName(), open.getComponent().getClassName());
        // onNewIntent is protected, hence reflection. The test delivers the captured intent to the
        // running home instance by hand, then idles so the page switch can commit.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, open));
        HwTestHome.idle();
        assertTrue(shown(home) instanceof HwAlarmFragment);
    }

    @Test
    public void eightAlarmPhonesAreSavedAndReloaded() {
        HwSlidingFrameContent home = HwTestHome.start();
        HwAlarmFragment page = alarmPage(home);
        page.getView().findViewById(R.id.hw_alarm_settings).performClick();
        // The captured settings intent is reused for both screen instances below, so both get the
        // same extras.
        Intent settings = shadowOf(home).getNextStartedActivity();
        HwAlarmSettingsActivity screen = Robolectric.buildActivity(HwAlarmSettingsActivity.class, settings).setup().get();
        HwTestHome.idle();
        int[] fields = {R.id.alarm_tel_set_alarmclient_tel_edit1, R.id.alarm_tel_set_alarmclient_tel_edit2,
                R.id.alarm_tel_set_alarmclient_tel_edit3, R.id.alarm_tel_set_alarmclient_tel_edit4,
                R.id.alarm_tel_set_alarmclient_tel_edit5, R.id.alarm_tel_set_alarmclient_tel_edit6,
                R.id.alarm_tel_set_alarmclient_tel_edit7, R.id.alarm_tel_set_alarmclient_tel_edit8};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText("1390000000" + i);
        }
        screen.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        // The screen finishing shows that the save went through and the screen closed itself.
        assertTrue(screen.isFinishing());

        // A second instance built from the same intent must load the numbers from storage, which
        // proves they were saved and not only kept in the first screen's fields.
        HwAlarmSettingsActivity again = Robolectric.buildActivity(HwAlarmSettingsActivity.class, settings).setup().get();
        HwTestHome.idle();
        for (int i = 0; i < fields.length; i++) {
            assertEquals("1390000000" + i, ((EditText) again.findViewById(fields[i])).getText().toString());
        }
    }

    @Test
    public void sensorArmsAndBindsScenesShownWhenReopened() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        HwModePresenter modes = new HwModePresenter(home);
        // Modes are added in the order Away, Home, Night, so picker rows 0, 1 and 2 map to those
        // names. This is why picks 2, 0 and 1 below are read back as Night, Away and Home.
        for (String name : new String[]{"Away", "Home", "Night"}) {
            modes.addMode((byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, name);
            HwTestHome.idle();
        }
        int window = HwTestHome.addDevice("Window", 40, 0, new byte[]{1, 0, 0, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        HwDevicePresenter devices = new HwDevicePresenter(home);

        Activity sensor = HwTestHome.openDevice(home, "Window");
        sensor.findViewById(R.id.alarm_setalarm).performClick();
        HwTestHome.idle();
        // After arming, attribute byte 1 of the window sensor is 2. Disarming later brings it back
        // to 0.
        assertEquals(2, devices.getELectricInfoByDevCode(window).getAttribute()[1]);

        ((CheckBox) sensor.findViewById(R.id.control_alarm_mode_checkbox)).performClick();
        // The alarm-mode checkbox is ticked, then its picker chooses row 2 (Night). The open and
        // close bindings follow the same pattern with rows 0 (Away) and 1 (Home), each with its
        // own checkbox.
        sensor.findViewById(R.id.control_alarm_mode_text).performClick();
        pick(2);
        sensor.findViewById(R.id.alarm_switch).performClick();
        sensor.findViewById(R.id.control_open_mode_text).performClick();
        pick(0);
        sensor.findViewById(R.id.control_alarm_mode_open_checkbox).performClick();
        sensor.findViewById(R.id.control_close_mode_text).performClick();
        pick(1);
        sensor.findViewById(R.id.control_alarm_mode_close_checkbox).performClick();
        // Disarm is clicked last, so the reopened screen must show attribute byte 1 as 0 while the
        // switch and all three bindings stay set.
        sensor.findViewById(R.id.alarm_setdisalarm).performClick();
        // hw_general_dev_code is the title-bar save used by the control screens. The screen
        // finishing shows the host accepted the save.
        sensor.findViewById(R.id.hw_general_dev_code).performClick();
        HwTestHome.idle();
        assertTrue(sensor.isFinishing());

        Activity reopened = HwTestHome.openDevice(home, "Window");
        assertEquals(0, devices.getELectricInfoByDevCode(window).getAttribute()[1]);
        assertTrue(((CheckBox) reopened.findViewById(R.id.alarm_switch)).isChecked());
        int[] texts = {R.id.control_alarm_mode_text, R.id.control_open_mode_text, R.id.control_close_mode_text};
        int[] checks = {R.id.control_alarm_mode_checkbox, R.id.control_alarm_mode_open_checkbox, R.id.control_alarm_mode_close_checkbox};
        String[] scenes = {"Night", "Away", "Home"};
        // For each binding, the reopened screen must show the scene name and have its checkbox
        // ticked.
        for (int i = 0; i < texts.length; i++) {
            assertEquals(scenes[i], ((TextView) reopened.findViewById(texts[i])).getText().toString());
            assertTrue(((CheckBox) reopened.findViewById(checks[i])).isChecked());
        }
    }
}
