/*
 * Robolectric tests drive the linkage-group screens from the left menu: adding a group, editing
 * and deleting one, hiding devices already in another group, and capping a group at 21 devices.
 * Each test calls HwTestHome.start() to set the shared home field. jointList() then moves to the
 * group page and returns its list. open() follows the intent the current screen just started and
 * builds the target activity from it. Results are checked both on screen and through a new
 * HwJointPresenter over the same application.
 */
package com.seltano.main.view.joint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.joint.HwJointPresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 联动控制：左侧菜单进入，增加一组（名称 + 可联动且不在别组的设备，最多 21 个），编辑、删除，列表显示主机返回的内容 */
@RunWith(RobolectricTestRunner.class)
public class HwJointJobsTest {

    /**
     * Presenters made from this context read the same stored groups the screens write, so they can
     * check results after a save.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is null until HwTestHome.start() runs, so jointList and the open(home, ...) calls must
     * come after start in each test.
     */
    private HwSlidingFrameContent home;

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the recorded intent, so repeated calls step through
        // started screens in order; it returns null if nothing was started, and the next line then
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Passing the real intent keeps its extras. setup() runs the create, start and resume
        // steps, so the views exist when the test reads them.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private ListView jointList() {
        home.findViewById(R.id.electrical_double_control).performClick();
        // Idling lets work queued by the click finish before the list is read.
        HwTestHome.idle();
        return (ListView) home.findViewById(R.id.hw_dev_double_control_list);
    }

    private static String name(ListView list, int i) {
        // A row is built straight from the adapter, so the text can be read without layout or
        // scrolling.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.joint_name)).getText().toString();
    }

    @Test
    public void addGroupFromLeftMenu() {
        home = HwTestHome.start();
        int lamp = HwTestHome.addDevice("Lamp", 0, 0x70, new byte[15]);
        int dimmer = HwTestHome.addDevice("Dimmer", 3, 0x70, new byte[15]);
        // The third device is expected to be left out of the grid, as the assertion below states.
        HwTestHome.addDevice("Door", 38, 0x70, new byte[15]);
        jointList();
        // The add handler is called directly; the preceding jointList() puts home on the group
        // page.
        home.onCurrencyAdd(null);
        HwJointAddActivity add = open(home, HwJointAddActivity.class);
        GridView devices = (GridView) add.findViewById(R.id.hw_dev_double_grid);
        assertEquals("the door sensor cannot be linked", 2, devices.getAdapter().getCount());
        // Saving with no name shows the name-hint toast and leaves the screen open.
        add.findViewById(R.id.currency_top_save).performClick();
        assertEquals(add.getString(R.string.hw_input_double_control_name_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.hw_double_set_name_edittext)).setText("Stairs");
        // Positions 0 then 1 select lamp then dimmer; that order is the device-code order expected
        // when the group is read back.
        devices.performItemClick(null, 0, 0);
        devices.performItemClick(null, 1, 1);
        add.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertTrue(add.isFinishing());

        ListView list = jointList();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Stairs", name(list, 0));
        // A fresh presenter reads group 0 after the round trip, so this checks stored data, not
        // screen state.
        assertEquals(Arrays.asList(lamp, dimmer), new HwJointPresenter(app).getJointByIndex(0).getJointDevCode());
    }

    @Test
    public void editAndDeleteGroup() {
        home = HwTestHome.start();
        int lamp = HwTestHome.addDevice("Lamp", 0, 0x70, new byte[15]);
        int dimmer = HwTestHome.addDevice("Dimmer", 3, 0x70, new byte[15]);
        HwJointPresenter joints = new HwJointPresenter(app);
        // The device codes are added to the presenter before addJoint, which creates the group
        // from the codes collected so far.
        joints.addJointDevCode(lamp);
        joints.addJointDevCode(dimmer);
        joints.addJoint("Stairs");
        HwTestHome.idle();

        ListView list = jointList();
        list.performItemClick(null, 0, 0);
        HwJointEditActivity edit = open(home, HwJointEditActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.hw_double_set_name_edittext);
        assertEquals("Stairs", name.getText().toString());
        name.setText("Hall");
        ((GridView) edit.findViewById(R.id.hw_dev_double_grid)).performItemClick(null, 1, 1);
        edit.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertTrue(edit.isFinishing());
        list = jointList();
        assertEquals("Hall", name(list, 0));
        assertEquals(Arrays.asList(lamp), new HwJointPresenter(app).getJointByIndex(0).getJointDevCode());

        list.performItemClick(null, 0, 0);
        HwJointEditActivity del = open(home, HwJointEditActivity.class);
        // Delete asks for confirmation; only the positive button removes the group.
        del.findViewById(R.id.joint_del_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HwTestHome.idle();
        assertTrue(del.isFinishing());
        assertEquals(0, jointList().getAdapter().getCount());
    }

    /** 已在别组的设备不再列出；一组最多 21 个设备 */
    @Test
    public void devicesOfOtherGroupsHiddenAndAtMost21() {
        home = HwTestHome.start();
        HwJointPresenter joints = new HwJointPresenter(app);
        // The lamp is put in a group first so that the add screen should hide it.
        joints.addJointDevCode(HwTestHome.addDevice("Lamp", 0, 0x70, new byte[15]));
        joints.addJoint("Stairs");
        HwTestHome.idle();
        // 22 lights are added, one more than the 21-device limit.
        for (int i = 0; i < 22; i++) {
            HwTestHome.addDevice("Light" + i, 1, 0x70, new byte[15]);
        }
        jointList();
        home.onCurrencyAdd(null);
        HwJointAddActivity add = open(home, HwJointAddActivity.class);
        GridView devices = (GridView) add.findViewById(R.id.hw_dev_double_grid);
        // 22 items show: the grouped lamp is hidden and every light is listed.
        assertEquals(22, devices.getAdapter().getCount());
        for (int i = 0; i < 22; i++) {
            // The 22nd click is rejected, so 22 clicks leave 21 codes and show the max toast.
            devices.performItemClick(null, i, i);
        }
        assertEquals(add.getString(R.string.hw_joint_control_single_add_max), ShadowToast.getTextOfLatestToast());
        assertEquals(21, add.hwJointPresenter.getJointDevCode().size());
    }
}
