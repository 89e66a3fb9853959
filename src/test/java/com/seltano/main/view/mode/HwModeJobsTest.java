/*
 * Robolectric tests cover scenes end to end. They create one on the add screen with a name, icon,
 * favourite flag, weekly time, devices from the first area, per-device actions and a delay. They
 * also edit and delete by long press and run a scene four ways: tap, top-bar sheet, home favourite
 * and voice. Two more tests check that the control screen in scene mode records commands without
 * sending them, and that devices are bound to a new scene whichever host reply arrives first.
 * start() sets the shared home and lamp fields, and most helpers depend on it. modeGrid,
 * addScreenWith and lampScene navigate or build state. New presenters over the same application
 * verify what was stored.
 */
package com.seltano.main.view.mode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.device.control.HwDevCurtainActivity;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.smarthome.main.model.mode.HwModeControlDataInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 情景：从情景页增加（名称、图标、常用、定时、按区域选设备、情景模式下的控制界面设动作、延时），长按编辑、删除，四种方式执行 */
@RunWith(RobolectricTestRunner.class)
public class HwModeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HwSlidingFrameContent home;
    /**
     * This is the device code start() gets back for the lamp; lampState and the saved-action
     * checks compare against it.
     */
    private int lamp;

    private void start() {
        home = HwTestHome.start();
        lamp = HwTestHome.addDevice("Lamp", 0, 0x70, new byte[15]);
    }

    @After
    public void tearDown() {
        // Only the voice test sets this property; clearing it keeps it from reaching later tests
        // in the same JVM.
        System.clearProperty("iflytek.text");
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // The recorded intent is consumed, so each call takes the next screen started by from; a
        // screen that started nothing gives null and a failure on the next line.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** 第一个区域里名为 name 的设备的位置 */
    private int pos(String name) {
        // The returned index is used both as a click position in the add screen's first grid and
        // as the device index in lampScene, so both rely on this list order.
        List<HwElectricInfo> list = new HwDevicePresenter(app).getAreaEleList(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceNames().equals(name)) {
                return i;
            }
        }
        // An unknown name fails the test with the name as message.
        throw new AssertionError(name);
    }

    /** 表格第 i 项的内容视图（带着适配器设的点击监听） */
    private static View item(GridView grid, int i, int contentId) {
        return grid.getAdapter().getView(i, null, grid).findViewById(contentId);
    }

    private GridView modeGrid() {
        home.findViewById(R.id.rela_mode).performClick();
        // Idling applies the page switch before the grid is looked up.
        HwTestHome.idle();
        return (GridView) home.findViewById(R.id.mode_gridview);
    }

    /** 增加情景界面：在“全部设备”页点选设备，再到“设备状态”页 */
    private HwModeAddActivity addScreenWith(String... devices) {
        modeGrid();
        // The add handler is called only after modeGrid(), so home is on the scene page when it
        // runs.
        home.onCurrencyAdd(null);
        HwModeAddActivity add = open(home, HwModeAddActivity.class);
        // This switches to the all-devices page; element 0 of mModeAddDevGridViewArray is the grid
        // clicked below.
        add.onClickAllDev(null);
        for (String d : devices) {
            add.mModeAddDevGridViewArray[0].performItemClick(null, pos(d), pos(d));
        }
        // This leaves the screen on the device-status page, where callers find the actions grid.
        add.findViewById(R.id.mode_dev_status).performClick();
        return add;
    }

    private static void pickTime(int hour, int minute) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker dialog's view is a row whose first two children are taken as the hour and
        // minute wheels; both are set before the positive button reads them.
        LinearLayout wheels = (LinearLayout) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** 经 HwModePresenter 建一个只开灯的情景，返回主机给的登记号 */
    private int lampScene(String name) {
        HwModePresenter modes = new HwModePresenter(app);
        // The scene is added through the presenter, and its code is read only after idle. It is
        // taken from the last list entry, where the new scene is expected to appear.
        modes.addMode((byte) 0, 0, 0, 0, 0, 23, 59, 0, 1, name);
        HwTestHome.idle();
        int code = modes.getModeCode(modes.getModeList().size() - 1);
        // The pending device list is cleared first so that only the lamp gets bound. Then the lamp
        // is added at entry 0, entry 0 gets its command, and addModeDevList binds the list to the
        // scene code.
        modes.clearModeDevList();
        modes.addModeDev(0, pos("Lamp"));
        modes.setMOdeDevCmd(0, new byte[]{1, 1, 0, 0, 0, 0, 0, 0});
        modes.addModeDevList(code);
        HwTestHome.idle();
        return code;
    }

    private int lampState() {
        // Tests expect 1 here after a scene runs and 0 after ctlDevice(lamp, 0, 0).
        return new HwDevicePresenter(app).getELectricInfoByDevCode(lamp).getElectricStatus().getCmdData();
    }

    @Test
    public void addSceneWithTimingDevicesActionsAndDelay() {
        start();
        // The curtain uses factory table entry 0, so its control screen and command bytes follow
        // that entry.
        int curtain = HwTestHome.addDevice("Curtain", 6, HwConstantSendDeviceCmd.mFactoryTableInfo[0], new byte[15]);
        HwModeAddActivity add = addScreenWith("Lamp", "Curtain");
        // onBack returns from the status page to the main form, where a save with an empty name
        // shows the name toast.
        add.onBack(null);
        add.findViewById(R.id.currency_top_save).performClick();
        assertEquals(add.getString(R.string.hw_toast_text_mode_name_cannot_null), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.mode_name_edittext)).setText("Evening");
        add.findViewById(R.id.hw_mode_images).performClick();
        ((GridView) add.findViewById(R.id.mode_iamges_gridview)).performItemClick(null, 3, 3);
        ((CheckBox) add.findViewById(R.id.mode_favorite_check)).setChecked(true);
        add.findViewById(R.id.mode_timing_week_desc).performClick();
        add.findViewById(R.id.mode_time_data).performClick();
        // The time is set to 07:30, and a Monday tick changes the week description to the Monday
        // string.
        pickTime(7, 30);
        add.findViewById(R.id.mode_week_monday).performClick();
        assertEquals(add.getString(R.string.hw_mode_added_mon), ((TextView) add.findViewById(R.id.mode_timing_week_desc)).getText().toString());
        add.onBack(null);

        // 设备动作：灯在原地切换为开，窗帘在情景模式的控制界面里拖到 40%，灯延时 1.5 秒
        add.findViewById(R.id.mode_dev_status).performClick();
        GridView actions = (GridView) add.findViewById(R.id.mode_set_dev_state_gridview);
        // Item 0, the lamp, toggles its action in place, while item 1, the curtain, opens its
        // control screen.
        item(actions, 0, R.id.mode_sel_device_grid_item_content).performClick();
        item(actions, 1, R.id.mode_sel_device_grid_item_content).performClick();
        HwDevCurtainActivity control = open(add, HwDevCurtainActivity.class);
        SeekBar position = (SeekBar) control.findViewById(R.id.curtain_switch_seekbar);
        position.setProgress(40);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand to
        // record 40.
        shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
        control.onClickBackFinish(null);
        // A long press on the lamp opens the delay dialog.
        item(actions, 0, R.id.mode_sel_device_grid_item_content).performLongClick();
        HwTestHome.idle();
        AlertDialog delay = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(delay).getView()).setText(".");
        // An input of "." is rejected and the dialog stays open; "1.5" is then accepted.
        delay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(delay.isShowing());
        ((EditText) shadowOf(delay).getView()).setText("1.5");
        delay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.onBack(null);
        add.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertTrue(add.isFinishing());
        // The curtain's status value is still 0, so saving stored the action without sending it.
        assertEquals("the curtain got nothing", 0, new HwDevicePresenter(app).getELectricInfoByDevCode(curtain).getElectricStatus().getValue()[0]);

        // 保存的内容从主机回来：情景页、首页常用、编辑界面
        GridView grid = modeGrid();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Evening", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.mode_grid_item_name)).getText().toString());
        home.findViewById(R.id.rela_home).performClick();
        assertEquals(1, ((GridView) home.findViewById(R.id.favorite_mode_gridview)).getAdapter().getCount());
        // The action list is cleared first, so the edit screen's actions can only come from the
        // reload the long press triggers.
        new HwModePresenter(app).clearModeDevList();
        item(modeGrid(), 0, R.id.mode_grid_item_content).performLongClick();
        HwTestHome.idle();
        HwModeEditActivity edit = open(home, HwModeEditActivity.class);
        assertEquals("Evening", ((EditText) edit.findViewById(R.id.mode_name_edittext)).getText().toString());
        assertEquals("07:30", ((TextView) edit.findViewById(R.id.mode_time_data)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.mode_week_monday)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.mode_week_sunday)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.mode_favorite_check)).isChecked());
        assertEquals(3, edit.mCurrentEditImagesIndex);
        List<HwModeDevCMD> saved = new HwModePresenter(app).getModeDevCmdList();
        // Two actions are saved in selection order: the lamp with a 1.5 s delay, then the curtain
        // with the command built from its 40% position.
        assertEquals(2, saved.size());
        assertEquals(lamp, saved.get(0).getDevCode());
        assertEquals(1, saved.get(0).getCmd()[1]);
        assertEquals(1.5, saved.get(0).getDelayTime(), 0.0);
        assertEquals(curtain, saved.get(1).getDevCode());
        assertArrayEquals(new byte[]{2, 5, 40, 0, 0, 0, 0, 0}, saved.get(1).getCmd());
    }

    @Test
    public void editAndDeleteSceneByLongPress() {
        start();
        lampScene("Evening");
        item(modeGrid(), 0, R.id.mode_grid_item_content).performLongClick();
        HwTestHome.idle();
        HwModeEditActivity edit = open(home, HwModeEditActivity.class);
        ((EditText) edit.findViewById(R.id.mode_name_edittext)).setText("Night");
        ((CheckBox) edit.findViewById(R.id.mode_favorite_check)).setChecked(true);
        edit.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertTrue(edit.isFinishing());
        GridView grid = modeGrid();
        assertEquals("Night", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.mode_grid_item_name)).getText().toString());
        HwModePresenter modes = new HwModePresenter(app);
        assertTrue(modes.getModeIsFavorite(modes.getModeCode(0)));
        // Actions are fetched again after the edit to show that renaming and setting the favourite
        // flag kept the single lamp action.
        modes.clearModeDevList();
        modes.getModeDevList(0);
        HwTestHome.idle();
        assertEquals("actions kept", 1, modes.getModeDevCmdList().size());

        item(grid, 0, R.id.mode_grid_item_content).performLongClick();
        HwTestHome.idle();
        HwModeEditActivity del = open(home, HwModeEditActivity.class);
        del.findViewById(R.id.mode_del_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HwTestHome.idle();
        assertTrue(del.isFinishing());
        assertEquals(0, modeGrid().getAdapter().getCount());
    }

    @Test
    public void runSceneByTapSheetFavouriteAndVoice() {
        start();
        int code = lampScene("Evening");
        HwDevicePresenter devices = new HwDevicePresenter(app);
        // 点情景
        item(modeGrid(), 0, R.id.mode_grid_item_content).performClick();
        HwTestHome.idle();
        // Each run method is checked by the lamp going to 1, and ctlDevice sets it back to 0
        // before the next one.
        assertEquals(1, lampState());
        // 顶部列表
        devices.ctlDevice(lamp, 0, 0);
        HwTestHome.idle();
        assertEquals(0, lampState());
        home.onCurrencyOperating(null);
        // The operating handler shows a dialog; its first ListView is the scene sheet, and row 0
        // is the one scene.
        ListView sheet = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        sheet.performItemClick(null, 0, 0);
        HwTestHome.idle();
        assertEquals(1, lampState());
        // 首页常用情景
        devices.ctlDevice(lamp, 0, 0);
        // No idle follows this ctlDevice; the idle after the home click runs it before the
        // favourite tap. The insert puts the scene on the home favourites grid.
        new HwModePresenter(app).insertModeFavorite(code);
        home.findViewById(R.id.rela_home).performClick();
        HwTestHome.idle();
        item((GridView) home.findViewById(R.id.favorite_mode_gridview), 0, R.id.mode_grid_item_content).performClick();
        HwTestHome.idle();
        assertEquals(1, lampState());
        // 语音
        devices.ctlDevice(lamp, 0, 0);
        HwTestHome.idle();
        // The property gives the recognised speech: a run command followed by the scene name.
        System.setProperty("iflytek.text", "执行Evening");
        // Audio permission is granted first so the voice button proceeds without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.rela_voice).performClick();
        HwTestHome.idle();
        assertEquals(1, lampState());
    }

    /**
     * This is a depth-first search returning the first ListView in child order, or null when the
     * tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void controlScreenInSceneModeStoresActionsAndSendsNothing() {
        start();
        int motor = HwTestHome.addDevice("Motor", 62, 0x12, new byte[15]);
        HwModeAddActivity add = addScreenWith("Motor");
        item((GridView) add.findViewById(R.id.mode_set_dev_state_gridview), 0, R.id.mode_sel_device_grid_item_content).performClick();
        HwDevCurtainActivity control = open(add, HwDevCurtainActivity.class);
        // The factory bytes come from the same key the motor was added with; the expected commands
        // take entries 2 and 0 from it.
        byte[] factory = HwConstantSendDeviceCmd.mFactoryMap.get((byte) 0x12);
        HwModePresenter modes = new HwModePresenter(app);
        // A long press on close stores a command in action entry 0 holding factory[2]; a tap on
        // the device code view replaces it with one holding factory[0].
        control.findViewById(R.id.curtain_dev_close).performLongClick();
        assertArrayEquals(new byte[]{2, factory[2], 1, 0, 0, 0, 0, 0}, modes.getModeDevCmd(0).getCmd());
        control.findViewById(R.id.hw_general_dev_code).performClick();
        HwTestHome.idle();
        assertArrayEquals(new byte[]{2, factory[0], 1, 0, 0, 0, 0, 0}, modes.getModeDevCmd(0).getCmd());
        // The motor's status stays 0, so the control screen only recorded commands.
        assertEquals("nothing sent", 0, new HwDevicePresenter(app).getELectricInfoByDevCode(motor).getElectricStatus().getCmdData());
    }

    /** 主机先推送新情景、后回“增加成功”时，设备也要绑定到新情景 */
    @Test
    public void devicesBoundWhicheverAddReplyComesFirst() {
        start();
        HwModeAddActivity add = addScreenWith("Lamp");
        // The new-scene push arrives before the success reply; the screen must stay open until
        // both are in.
        app.sendBroadcast(new Intent("action_mode_increase_change").putExtra("mode_code", 5));
        HwTestHome.idle();
        assertFalse(add.isFinishing());
        app.sendBroadcast(new Intent("action_add_success"));
        HwTestHome.idle();
        assertTrue(add.isFinishing());
        // 向主机要情景 5 的动作
        HwModePresenter modes = new HwModePresenter(app);
        modes.clearModeDevList();
        // After the request and idle, the presenter's action list holds what the host bound to
        // scene 5: one lamp action.
        HwModeControlDataInfo.getInstance(app).sendCmd(new byte[]{20, 32, 5, 0}, 8000);
        HwTestHome.idle();
        assertEquals(1, modes.getModeDevCmdList().size());
        assertEquals(lamp, modes.getModeDevCmdList().get(0).getDevCode());
    }
}
