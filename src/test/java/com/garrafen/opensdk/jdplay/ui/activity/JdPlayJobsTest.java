/*
 * Walks each speaker feature through its screens and checks both the UI and the in-memory
 * JdSpeaker those screens talk to. setUp resets that shared object and keeps a handle to it, so
 * tests can preset fields such as mode, brightness or routers and read back what the screens sent.
 * Screens are chained the way a user reaches them: a click records a started intent, next checks
 * the intent's target class and builds that activity, and open flushes the main looper after
 * setup. Results between screens are handed back by hand with receiveResult, using the request
 * intent that was peeked before next consumed it.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garrafen.opensdk.jdplay.ui.fragment.LrtsFragment;
import com.garrafen.opensdk.jdplay.ui.fragment.MiguWebviewFragment;
import com.garrafen.support.jdplay.entity.BinderInfo;
import com.garrafen.support.jdplay.sdk.JdSpeaker;
import com.seltano.main.R;
import com.seltano.main.view.fragment.cllickmenu.HwClickFragmeBackgroundMusic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 音箱各项功能，从设备设置页（或声明的界面）走界面 */
@RunWith(RobolectricTestRunner.class)
public class JdPlayJobsTest {
    /**
     * A handle taken from JdSpeaker.get right after the reset; tests read and set its public
     * fields directly.
     */
    private JdSpeaker speaker;

    @Before
    public void setUp() {
        // The reset runs before every test, so alarms, binders, power and other state from an
        // earlier test does not carry over.
        JdSpeaker.reset();
        speaker = JdSpeaker.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // A class mismatch fails here with a clear assertion rather than as a later cast error. If
        // nothing was started, i is null and this line throws NullPointerException.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    private JdPlaySetDevicesActivity hub() {
        // The device hub is built with a null intent, so it gets no extras from a caller.
        return open(JdPlaySetDevicesActivity.class, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static boolean marked(ListView list, int i) {
        // Builds a fresh row view from the adapter instead of reading the on-screen child, so the
        // mark reflects the adapter's current data even when the list has not laid out again.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.right).isSelected();
    }

    @Test
    public void shengbikeOpensHubThatSwitchesPower() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist for the click on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HwClickFragmeBackgroundMusic()).commitNow();
        host.findViewById(R.id.background_music_shengbike).performClick();
        JdPlaySetDevicesActivity hub = next(host, JdPlaySetDevicesActivity.class);
        // The label names the action rather than the state: it offers power-off while the speaker
        // is on and power-on once the speaker is off.
        assertEquals("关机", text(hub, R.id.tv_play_set_onoroff));
        hub.findViewById(R.id.tv_play_set_onoroff).performClick();
        idle();
        assertFalse(speaker.power);
        assertEquals("开机", text(hub, R.id.tv_play_set_onoroff));
    }

    @Test
    public void modeSwitchMarksOnlyWhatTheSpeakerTook() {
        JdPlaySetDevicesActivity hub = hub();
        hub.findViewById(R.id.tv_play_set_switch).performClick();
        JdPlaySettingModeActivity modes = next(hub, JdPlaySettingModeActivity.class);
        ListView list = (ListView) modes.findViewById(R.id.list);
        // There are three modes, with the first one marked on entry.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(marked(list, 0));
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("switchmode_bt", speaker.currentMode);
        assertTrue(marked(list, 1));
        // 关机后切换被拒绝，标记回到音箱的当前模式
        hub.findViewById(R.id.tv_play_set_onoroff).performClick();
        idle();
        list.performItemClick(null, 2, 2);
        idle();
        // The refused switch leaves both the speaker's mode and the mark on row 1; row 2 must not
        // stay marked as if the tap had taken effect.
        assertEquals("switchmode_bt", speaker.currentMode);
        assertTrue(marked(list, 1));
        assertFalse(marked(list, 2));
    }

    /** 在闹钟编辑页保存或删除，把结果交回闹钟列表 */
    private void save(JdPlayAlarmActivity alarms, Intent request, JdPlayAlarmDetailActivity d, boolean delete) {
        // The detail screen's handlers take a View and are called with null. They set the activity
        // result, which is then delivered to the list screen together with its original request,
        // as onActivityResult would receive it.
        if (delete) d.onDeleteClick(null);
        else d.onSaveClick(null);
        shadowOf(alarms).receiveResult(request, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        idle();
    }

    private static String alarmRow(ExpandableListView lv, int id) {
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        // Reads a text view from the first child of group 2, where this test's newly added alarm
        // is listed. The view is built fresh, with no convertView.
        return ((TextView) ad.getChildView(2, 0, false, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void alarmAddWithSearchedSongEditDelete() {
        JdPlaySetDevicesActivity hub = hub();
        hub.findViewById(R.id.tv_play_set_alarm).performClick();
        JdPlayAlarmActivity alarms = next(hub, JdPlayAlarmActivity.class);
        ExpandableListView lv = (ExpandableListView) alarms.findViewById(R.id.alarm_listview);
        alarms.onAddAlarmClick(null);
        // peek leaves the intent queued for next; the copy kept here is the request that is passed
        // back with the result.
        Intent addRequest = shadowOf(alarms).peekNextStartedActivity();
        JdPlayAlarmDetailActivity d = next(alarms, JdPlayAlarmDetailActivity.class);
        TimePicker tp = (TimePicker) d.findViewById(R.id.time_picker);
        tp.setHour(7);
        tp.setMinute(30);
        ((CheckBox) d.findViewById(R.id.week1)).setChecked(true);
        // addAlarmSong opens the song search, which is answered below with RESULT_OK and the
        // search screen's result intent.
        d.addAlarmSong(null);
        Intent songRequest = shadowOf(d).peekNextStartedActivity();
        JdPlayAddAlarmSongActivity s = next(d, JdPlayAddAlarmSongActivity.class);
        type(s, R.id.search_content, "稻");
        s.onSearch(null);
        idle();
        ListView songs = (ListView) s.findViewById(R.id.song_listview);
        // The keyword matches exactly one song.
        assertEquals(1, songs.getAdapter().getCount());
        songs.performItemClick(null, 0, 0);
        s.onSave(null);
        shadowOf(d).receiveResult(songRequest, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("稻香", text(d, R.id.alarm_song_name));
        save(alarms, addRequest, d, false);
        assertEquals(1, lv.getExpandableListAdapter().getChildrenCount(2));
        // The time is shown as HH:mm:ss, so hour 7 and minute 30 read 07:30:00.
        assertEquals("07:30:00", alarmRow(lv, R.id.alarm_time));
        assertEquals("闹钟", alarmRow(lv, R.id.alarm_event));
        // The repeat string stored on the speaker's single alarm is compared as a whole.
        assertEquals("00001000000", speaker.alarms.values().iterator().next().getRepeat());

        // This is flat position 3 on the expandable list. The only alarm is in group 2 and groups
        // 0 and 1 are empty, so rows 0 to 2 are the three group headers and row 3 is that alarm.
        lv.performItemClick(null, 3, 0);
        Intent editRequest = shadowOf(alarms).peekNextStartedActivity();
        d = next(alarms, JdPlayAlarmDetailActivity.class);
        ((TimePicker) d.findViewById(R.id.time_picker)).setHour(8);
        // Turning on alarm_power_on moves the edited alarm from group 2 to group 0, as the counts
        // below show.
        d.findViewById(R.id.alarm_power_on).performClick();
        save(alarms, editRequest, d, false);
        assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(2));
        assertEquals(1, lv.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("08:30:00", ((TextView) lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv)
                .findViewById(R.id.alarm_time)).getText().toString());

        // Row 0 is group 0's header and row 1 is its one child, the edited alarm, which is opened
        // here for deletion.
        lv.performItemClick(null, 1, 0);
        Intent deleteRequest = shadowOf(alarms).peekNextStartedActivity();
        // The delete result must empty both the list group and the speaker's alarm map.
        save(alarms, deleteRequest, next(alarms, JdPlayAlarmDetailActivity.class), true);
        assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(speaker.alarms.isEmpty());
    }

    @Test
    public void bluetoothNameAndPasswordSetOnlyInBluetoothMode() {
        JdPlaySetDevicesActivity hub = hub();
        hub.findViewById(R.id.tv_play_set_bluetooth).performClick();
        JdPlaySetBluetoothActivity bt = next(hub, JdPlaySetBluetoothActivity.class);
        // These are the defaults the screen shows for a freshly reset speaker.
        assertEquals("JDPlay", text(bt, R.id.ed_tooch_name));
        assertEquals("0000", text(bt, R.id.ed_tooch_pwd));
        type(bt, R.id.ed_tooch_name, "客厅音箱");
        bt.findViewById(R.id.bt_change_tooch).performClick();
        idle();
        // Outside Bluetooth mode the rename is refused: the speaker keeps its name and a toast
        // explains why.
        assertEquals("JDPlay", speaker.btName);
        assertEquals("当前不再蓝牙模式，请切换到蓝牙模式后操作", ShadowToast.getTextOfLatestToast());
        // The mode is set on the speaker directly rather than through the mode screen.
        speaker.currentMode = "switchmode_bt";
        bt.findViewById(R.id.bt_change_tooch).performClick();
        type(bt, R.id.ed_tooch_pwd, "1234");
        // No idle runs between the rename and the password change, so both are applied by the
        // single idle after this click.
        bt.findViewById(R.id.bt_pwd_change).performClick();
        idle();
        assertEquals("客厅音箱", speaker.btName);
        assertEquals("1234", speaker.btPwd);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceDetailsRenameAndUpdate() {
        JdPlaySetDevicesActivity hub = hub();
        hub.findViewById(R.id.tv_play_set_details).performClick();
        JdPlayGetDeviceDetailsActivity det = next(hub, JdPlayGetDeviceDetailsActivity.class);
        assertEquals("JDPlay", text(det, R.id.ed_tooch_name));
        assertEquals("在线", text(det, R.id.tv_device_onoff_line));
        assertEquals("Linux", text(det, R.id.tv_pingtai));
        assertEquals("1.0.0", text(det, R.id.tv_version));
        type(det, R.id.ed_tooch_name, "卧室音箱");
        det.findViewById(R.id.bt_change_tooch).performClick();
        idle();
        assertEquals("卧室音箱", speaker.nickName);
        speaker.latestRelease = "1.1.0";
        speaker.changeLog = "修复已知问题";
        det.findViewById(R.id.bt_check_version).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The update dialog's message joins the new release and its change log with a newline.
        assertEquals("1.1.0\n修复已知问题", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog installs the release on the speaker and reports the new version in
        // a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1.1.0", speaker.release);
        assertEquals("升级完成，当前版本 1.1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ledBrightnessAndNightMode() {
        speaker.ledBrightness = 30;
        JdLedSetActivity led = open(JdLedSetActivity.class, null);
        SeekBar sb = (SeekBar) led.findViewById(R.id.sb_led_brigth);
        // The seek bar starts at the speaker's preset brightness.
        assertEquals(30, sb.getProgress());
        sb.setProgress(80);
        // setProgress does not fire onStopTrackingTouch, so the registered listener is called
        // directly; only after that does the speaker hold the new value.
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        ((Switch) led.findViewById(R.id.sw_led_mode)).setChecked(true);
        idle();
        assertEquals(80, speaker.ledBrightness);
        assertTrue(speaker.nightMode);
    }

    /** 打开时按音箱的夜灯状态设置开关，不当作用户操作再发给音箱 */
    @Test
    public void ledScreenShowsNightModeWithoutSendingIt() {
        speaker.nightMode = true;
        JdLedSetActivity led = open(JdLedSetActivity.class, null);
        idle();
        assertTrue(((Switch) led.findViewById(R.id.sw_led_mode)).isChecked());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bindersListedAndUnbound() {
        // The binder is created with a name and a null second argument, and only the name is read
        // back from the row.
        speaker.binders.add(new BinderInfo("小明", null));
        JdGetQQBindersActivity b = open(JdGetQQBindersActivity.class, null);
        ListView list = (ListView) b.findViewById(R.id.qq_binders_listview);
        assertEquals("小明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.category_name)).getText().toString());
        // unBinders is the button handler and is called with a null view.
        b.unBinders(null);
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(speaker.binders.isEmpty());
        assertEquals("解绑成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountRegisterShareLoginLogout() {
        JdSmartLoginActivity a = open(JdSmartLoginActivity.class, null);
        // Opening the screen reports the login state in a toast.
        assertEquals("loginInfo: 未登录", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_sn, speaker.sn);
        a.onRegister(null);
        idle();
        // The registered user name is a fixed prefix plus the speaker's serial. Its password is
        // read from the speaker's account map, keyed by another prefix plus the user name.
        String user = "midea_" + speaker.sn;
        String pwd = speaker.accounts.get("midea:" + user);
        // showedToast searches every toast that was shown, because registering is followed by a
        // share toast that becomes the latest.
        assertTrue(ShadowToast.showedToast("注册成功 userName:" + user + "  pwd:" + pwd));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_user_name, user);
        // A trailing character makes the password wrong, so login fails with errCode -1 and
        // loggedIn stays null.
        type(a, R.id.et_user_pwd, pwd + "x");
        a.onLogin(null);
        idle();
        assertEquals("用户名或密码错误 errCode:-1", ShadowToast.getTextOfLatestToast());
        assertNull(speaker.loggedIn);
        type(a, R.id.et_user_pwd, pwd);
        a.onLogin(null);
        idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        a.onLogout(null);
        idle();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(speaker.loggedIn);
    }

    @Test
    public void soundWaveSetUpThenLocalSongPlays() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The shadow WifiManager reports this connection so the screen can prefill the SSID, and
        // the speaker's router map holds the password it accepts.
        shadowOf(info).setSSID("HomeWifi");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        speaker.routers.put("HomeWifi", "12345678");
        JdSoundWaveActivity w = open(JdSoundWaveActivity.class, null);
        assertEquals("HomeWifi", text(w, R.id.ssid));
        type(w, R.id.passwd, "1234");
        w.findViewById(R.id.toggle_play).performClick();
        idle();
        // The wrong password is refused with errCode -1 and the screen stays open.
        assertEquals("WiFi密码错误  errCode:-1", ShadowToast.getTextOfLatestToast());
        type(w, R.id.passwd, "12345678");
        w.findViewById(R.id.toggle_play).performClick();
        idle();
        // The right password finishes the screen and starts the music resource screen.
        assertTrue(w.isFinishing());
        JdMusicResourceActivity r = next(w, JdMusicResourceActivity.class);
        r.findViewById(R.id.local).performClick();
        idle();
        ListView list = (ListView) r.findViewById(R.id.list);
        // The local list holds three songs, and row 1 is the one the speaker then plays.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("稻香", speaker.playing().getName());
    }

    @Test
    public void webSourcesPlayTheirSongLists() {
        JdMusicResourceActivity r = open(JdMusicResourceActivity.class, null);
        r.findViewById(R.id.online).performClick();
        idle();
        ((ListView) r.findViewById(R.id.list)).performItemClick(null, 1, 1);
        idle();
        android.webkit.WebView web = (android.webkit.WebView) r.findViewById(R.id.webView);
        // The chosen web source loads an https page.
        assertEquals("https", android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getScheme());
        String host = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getHost();
        // The WebViewClient returns false for https on the page's own host, so the WebView loads
        // it. It returns true, intercepting the load, for other hosts and for plain http.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://" + host + "/list2.html"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://" + host + "/list2.html"));
        MiguWebviewFragment.H5VideoJSInterface migu = (MiguWebviewFragment.H5VideoJSInterface)
                shadowOf(web).getJavascriptInterface("MusicApp");
        // The interface receives a JSON song list and the id to play. The speaker plays the entry
        // whose songId matches, here the second one, named B.
        migu.setPlayingSong("[{\"songId\":\"600001\",\"songName\":\"A\",\"listenUrl\":\"http://127.0.0.1/a.mp3\"},"
                + "{\"songId\":\"600002\",\"songName\":\"B\",\"listenUrl\":\"http://127.0.0.1/b.mp3\"}]", "600002");
        assertEquals("B", speaker.playing().getName());
        // Back returns from the web page to the source list, so row 0 can open the other source.
        r.onBackPressed();
        idle();
        ((ListView) r.findViewById(R.id.list)).performItemClick(null, 0, 0);
        idle();
        LrtsFragment.H5VideoJSInterface lrts = (LrtsFragment.H5VideoJSInterface)
                shadowOf((android.webkit.WebView) r.findViewById(R.id.webView)).getJavascriptInterface("H5VideoJs");
        // This interface takes a single JSON object with a start index and a list; index 0 plays
        // the first entry, using its name and url.
        lrts.openVideo("{\"index\":0,\"list\":[{\"id\":\"9\",\"name\":\"第一回\",\"url\":\"http://127.0.0.1/1.mp3\"}]}");
        assertEquals("第一回", speaker.playing().getName());
        assertEquals("http://127.0.0.1/1.mp3", speaker.playing().getPath());
    }
}
