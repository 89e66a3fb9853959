/*
 * Robolectric tests of device management. Devices are added through the add cell at the end of the
 * area page's grid and the add screen's type grid and ID search. They are then toggled from the
 * grid, edited and given a new lock password after a long-press, and deleted. The helpers follow
 * each started activity with HwAreaJobsTest.open. Checks read grid cells by building item views
 * from the adapters, or read stored values back through HwDevicePresenter.
 */
package com.seltano.main.view.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.util.HwProjectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.seltano.main.view.device.HwAreaJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设备：从区域页的“添加”格子添加（搜索设备ID、收藏），长按编辑、改门锁密码、删除，点开关类设备切换状态 */
@RunWith(RobolectricTestRunner.class)
public class HwDeviceJobsTest {

    static String cell(GridView grid, int position, int id) {
        // Builds a new item view for the position with no view to reuse, so the text reflects the
        // adapter's data when called, not whatever row is on screen.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    /** 区域页“添加”格子 → 选类型 → 搜索ID → 填名字、收藏 → 保存 */
    static void addDevice(HwSlidingFrameContent home, int gridId, int position, String name, boolean favorite) {
        GridView grid = (GridView) home.findViewById(R.id.device_gridview);
        // The add cell is always the adapter's last position, count - 1.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.device_grid_item_add).performClick();
        // The controller is kept so the finished screen can be taken through the rest of its
        // lifecycle at the end.
        ActivityController<HwDeviceAddActivity> screen = Robolectric.buildActivity(HwDeviceAddActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        HwDeviceAddActivity add = screen.get();
        ((GridView) add.findViewById(gridId)).performItemClick(null, position, position);
        add.onSearchDevice(null);
        HwTestHome.idle();
        // A successful search fills the device code field with 12 characters.
        assertEquals(12, add.mEtSetDevCode.getText().length());
        add.mEtSetName.setText(name);
        add.mEtPwd.setText("1234");
        ((CheckBox) add.findViewById(R.id.favorite_check)).setChecked(favorite);
        add.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertTrue(ShadowToast.showedToast(add.getString(R.string.hw_alertdialog_text_save_dev_data_successed)));
        // Clearing recorded toasts means the next addDevice's showedToast check can only pass on
        // its own save.
        ShadowToast.reset();
        add.onBack(null);
        assertTrue(add.isFinishing());
        // Robolectric does not run pause, stop and destroy on finish(), so they are driven here
        // before the next screen is built.
        screen.pause().stop().destroy();
    }

    /** 长按第 4 个格子（门锁）→ 编辑界面 → 改密码；对话框关闭，界面在主机确认后关闭 */
    static void changePassword(HwSlidingFrameContent home, GridView grid, String old, String changed) {
        // Position 3 is the fourth cell, the door device. With Lamp at 0, the two type-27 devices
        // at 1 and 2, and the add cell last, Door lands at 3.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
        HwDeviceEditActivity edit = open(home, HwDeviceEditActivity.class);
        edit.onChangeDevPassword(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hw_et_changePassword_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.hw_et_changePassword_new)).setText(changed);
        ((EditText) dialog.findViewById(R.id.hw_et_changePassword_confirm)).setText(changed);
        dialog.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd).performClick();
        HwTestHome.idle();
        // The dialog is dismissed and the edit screen closes once the host confirms the change.
        assertFalse(dialog.isShowing());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void addToggleEditAndDeleteDevices() {
        HwSlidingFrameContent home = HwTestHome.start();
        // An area must exist, and the area page must be shown, before its device grid and add cell
        // can be found.
        new HwAreaPresenter(home).addArea("Hall", "", 0);
        HwTestHome.idle();
        home.findViewById(R.id.rela_area).performClick();
        HwTestHome.idle();
        addDevice(home, R.id.hw_dev_add_lights_type, 0, "Lamp", true);
        // Position 9 (27 - 18) in the life-type grid picks type 27, which the checks below show
        // adds two devices.
        addDevice(home, R.id.hw_dev_add_life_type, 27 - 18, "Air", false);
        addDevice(home, R.id.hw_dev_add_curtain_type, 2, "Door", false);

        GridView grid = (GridView) home.findViewById(R.id.device_gridview);
        // Five cells: Lamp, the two type-27 devices, Door and the add cell.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("Lamp", cell(grid, 0, R.id.device_grid_item_device_name));
        // 类型 27 加了两个设备：环境 51 和有害气体 52，ID 相差 1
        HwDevicePresenter devices = new HwDevicePresenter(home);
        HwElectricInfo env = devices.getELectricInfo(0, 1), harmful = devices.getELectricInfo(0, 2);
        assertEquals(51, env.getDeviceType());
        assertEquals(52, harmful.getDeviceType());
        // The two IDs differ only by one in byte 5; for example, if env's byte 5 is 0x10,
        // harmful's is 0x11.
        assertEquals(env.getDeviceId()[5] + 1, harmful.getDeviceId()[5]);
        GridView favorites = (GridView) home.findViewById(R.id.favorite_device_gridview);
        // Only Lamp was added with favorite set, so the favorites grid has a single cell.
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals("Lamp", cell(favorites, 0, R.id.device_grid_item_device_name));

        // 点开关：命令发出，主机回报状态，格子显示“开”
        grid.performItemClick(null, 0, 0);
        HwTestHome.idle();
        // The status is read after idle, once the reported state is back. Both the area grid and
        // the favorites grid must show it.
        assertEquals(home.getString(R.string.hw_text_open_status), cell(grid, 0, R.id.device_grid_item_device_status));
        assertEquals(home.getString(R.string.hw_text_open_status), cell(favorites, 0, R.id.device_grid_item_device_status));

        // 长按门锁 → 编辑界面：改名，改密码
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
        HwDeviceEditActivity edit = open(home, HwDeviceEditActivity.class);
        // The password field is filled with the one given at add time before the new name is
        // saved.
        edit.mEtPwd.setText("1234");
        edit.mEtSetName.setText("Gate");
        edit.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertTrue(edit.isFinishing());
        assertEquals("Gate", cell(grid, 3, R.id.device_grid_item_device_name));
        changePassword(home, grid, "1234", "567890");
        // The door's device code is captured now so the device can still be looked up after it is
        // deleted.
        int door = devices.getELectricInfo(0, 3).getDeviceCode();
        // copyOfRange(1, 7) takes attribute bytes 1 to 6, which hold the six-character password
        // 567890.
        assertEquals("567890", HwProjectUtil.byteToString(java.util.Arrays.copyOfRange(devices.getELectricInfo(0, 3).getAttribute(), 1, 7)));
        // 改成更短的密码：旧密码多出的字节不留下
        changePassword(home, grid, "5678", "12");
        assertEquals("12", HwProjectUtil.byteToString(devices.getElectricPwdByDevCode(door)));

        // 删除
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
        edit = open(home, HwDeviceEditActivity.class);
        // delDevOk opens a confirmation dialog, and its positive button confirms the delete.
        edit.delDevOk(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HwTestHome.idle();
        assertTrue(edit.isFinishing());
        // The grid is looked up again after the delete. Four cells are left: three devices plus
        // the add cell.
        grid = (GridView) home.findViewById(R.id.device_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // The ternary maps a null name to "", so the check passes whether the deleted code's name
        // is null or empty.
        assertEquals("", devices.getELectricInfoByDevCode(door).getDeviceNames() == null ? "" : devices.getELectricInfoByDevCode(door).getDeviceNames());
    }
}
