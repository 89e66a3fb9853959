/*
 * Drives the fingerprint-lock screens end to end under Robolectric, starting from the HwTestHome
 * shell, going through presenters and into each activity a click starts. Lock users are saved
 * straight through HwFingerprintLockPresenter. next turns the latest started intent into a live
 * activity, so a test can keep clicking from screen to screen in order. The first test checks that
 * unlocking is refused until a lock user exists, then reads the battery level and the unlock
 * records. The second test walks the user list through add, rename with a scene binding, delete
 * and name truncation. Each step idles HwTestHome before asserting, so queued work has finished.
 */
package com.seltano.main.view.device.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.common.HwBattery;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 指纹锁（类型 63，厂家 125）：只有锁用户能开锁，电量和开锁记录，锁用户的添加、改名/换场景、删除 */
@RunWith(RobolectricTestRunner.class)
public class HwLockJobsTest {

    /**
     * A fixed 15-byte device record, passed unchanged to HwTestHome.addDevice for every lock these
     * tests create.
     */
    private static final byte[] LOCK = {1, '1', '2', '3', '4', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** 锁上自己录入的用户（不是经 App 添加的类型 3） */
    private static void enrol(int lock, int id, String name) {
        // Type 1 and mode -1 are the same for every user enrolled here; only the lock, the id and
        // the name vary.
        HwFingerprintLockInfo user = new HwFingerprintLockInfo();
        user.setLockDevId(lock);
        user.setLockUserId(id);
        user.setLockUserType((byte) 1);
        user.setLockUserName(name);
        user.setLockMode((byte) -1);
        // A presenter built on the application context needs no activity, and the idle that
        // follows lets the save finish before any screen reads the user list.
        new HwFingerprintLockPresenter(org.robolectric.RuntimeEnvironment.getApplication()).addLockUserInfo(user);
        HwTestHome.idle();
    }

    /**
     * Pops the most recent started intent, so each call uses it up; it fails if that intent
     * targets another class, then creates, starts and resumes the target with that intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        HwTestHome.idle();
        return opened;
    }

    /**
     * Builds the row at the given position afresh, with no recycled view, and reads the TextView
     * with the given id, so the text comes from the adapter's data rather than from views the list
     * has laid out.
     */
    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void onlyLockUserUnlocksThenBatteryAndUnlockLogShow() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        int lock = HwTestHome.addDevice("Front", 63, 125, LOCK);
        Activity screen = HwTestHome.openDevice(home, "Front");
        HwTestHome.idle();

        // Before any lock user exists, the record screen opens with no adapter at all, not an
        // empty one.
        screen.findViewById(R.id.hw_dev_unlock_record_btn).performClick();
        Activity log = next(screen, com.seltano.main.view.fingerprintlock.HwDevLockUnlockRecordActivity.class);
        assertNull(((ListView) log.findViewById(R.id.hw_lock_unlock_record_list)).getAdapter());

        // With no enrolled user, tapping the lock switch only shows a toast.
        screen.findViewById(R.id.hw_fingerprint_lock_switch).performClick();
        assertEquals(screen.getString(R.string.hw_dev_lock_current_user_not_added), ShadowToast.getTextOfLatestToast());

        // The current account is enrolled as user 1, and the device screen is closed and reopened
        // so it loads the user list again.
        enrol(lock, 1, HwTestHome.USER);
        screen.finish();
        screen = HwTestHome.openDevice(home, "Front");
        HwTestHome.idle();
        // Two taps, each followed by an idle; afterwards the battery view should read 0.99 and the
        // record list should hold two entries.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.hw_fingerprint_lock_switch).performClick();
            HwTestHome.idle();
        }
        HwBattery battery = (HwBattery) screen.findViewById(R.id.user_charge);
        // mPower is private, so it is read by reflection and compared with a tolerance of 0.001.
        assertEquals(0.99f, (float) ReflectionHelpers.getField(battery, "mPower"), 0.001f);

        screen.findViewById(R.id.hw_dev_unlock_record_btn).performClick();
        ListView records = (ListView) next(screen, com.seltano.main.view.fingerprintlock.HwDevLockUnlockRecordActivity.class)
                .findViewById(R.id.hw_lock_unlock_record_list);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals(HwTestHome.USER, row(records, 0, R.id.unlock_user_name));
    }

    @Test
    public void lockUsersAreAddedRenamedReboundAndDeleted() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        // The scene Away is added first so the edit screen has a scene at picker position 0 to
        // bind.
        new HwModePresenter(home).addMode((byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, "Away");
        HwTestHome.idle();
        int lock = HwTestHome.addDevice("Front", 63, 125, LOCK);
        enrol(lock, 1, "Fp1");
        Activity screen = HwTestHome.openDevice(home, "Front");

        // The code button opens a password dialog; typing 1234 and confirming starts the user
        // management screen.
        screen.findViewById(R.id.hw_general_dev_code).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_dialog_confirmphoneguardpswd)).setText("1234");
        password.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd).performClick();
        HwDevFingerprintLockUserManagementActivity users = next(screen, HwDevFingerprintLockUserManagementActivity.class);
        ListView list = (ListView) users.findViewById(R.id.hw_lock_user_management_list);
        // Only the pre-enrolled Fp1 is listed at this point.
        assertEquals(1, list.getAdapter().getCount());

        // 添加：厂家 125 添加的是当前账号
        users.findViewById(R.id.hw_general_dev_code).performClick();
        Activity add = next(users, com.seltano.main.view.fingerprintlock.HwDevLockUserAddActivity.class);
        // Saving on the add screen puts the current account in row 1, after Fp1.
        add.findViewById(R.id.hw_general_dev_code).performClick();
        HwTestHome.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(HwTestHome.USER, row(list, 1, R.id.lock_user_item_user_name));

        // 改名并绑定场景
        list.performItemClick(null, 0, 0);
        Activity edit = next(users, com.seltano.main.view.fingerprintlock.HwDevLockUserEditActivity.class);
        ((EditText) edit.findViewById(R.id.viewDevLockUserName_editText)).setText("Finger1");
        edit.findViewById(R.id.viewDevLockUserMode_Text).performClick();
        // The scene picker's list is not exposed, so it is taken from the latest dialog's mList
        // field; item 0 is Away.
        ListView scenes = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mList");
        scenes.performItemClick(null, 0, 0);
        edit.findViewById(R.id.hw_general_dev_code).performClick();
        HwTestHome.idle();
        assertEquals("Finger1", row(list, 0, R.id.lock_user_item_user_name));
        assertEquals("Away", row(list, 0, R.id.lock_user_item_mode));

        // 删除当前账号（厂家 125：本人可删）
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HwTestHome.idle();
        // Once the positive button is pressed and the work has drained, the activity's progress
        // dialog must be closed again.
        assertFalse(((Dialog) ReflectionHelpers.getField(users, "hwCustomProgressDialog")).isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Finger1", row(list, 0, R.id.lock_user_item_user_name));

        // 名字超过记录里的 22 字节：只存前 22 字节
        list.performItemClick(null, 0, 0);
        edit = next(users, com.seltano.main.view.fingerprintlock.HwDevLockUserEditActivity.class);
        ((EditText) edit.findViewById(R.id.viewDevLockUserName_editText)).setText("FrontDoorFingerprintUserNumber1");
        edit.findViewById(R.id.hw_general_dev_code).performClick();
        HwTestHome.idle();
        assertEquals("FrontDoorFingerprintUs", row(list, 0, R.id.lock_user_item_user_name));
    }
}
