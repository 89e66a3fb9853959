/*
 * Robolectric tests run the settings page jobs reached from the left menu. They cover making and
 * deleting a gateway backup, restoring areas from a backup, and listing slaves with deletion of
 * one. They also decode the Wi-Fi setup QR code back to its JSON, and check that an app update is
 * offered only for a newer build and then downloaded. open() enters settings, clicks a row and
 * builds the activity it started; ok() confirms the latest alert dialog and idles. The slave and
 * update tests set system properties that feed the slave list and the update check, and clear them
 * in finally blocks.
 */
package com.seltano.main.view.systemsettigs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltano.main.App;
import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.gatewaybackup.HwGatewayBackupPresenter;
import com.seltano.main.utils.ZXingUtils;
import com.seltano.main.utils.appupdatedialog.AppUpdateProgressDialog;
import com.seltano.main.view.backup.HwGatewayBackupActivity;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.seltano.main.view.gatewayrestore.HwGatewayRestoreActivity;
import com.seltano.main.view.slave.HwSlaveListFragment;
import com.seltano.main.view.xiaobai.HwXiaoBaiCreateQRImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置页的任务：主机备份/删除备份、主机恢复、从机列表、配网二维码、App 更新 */
@RunWith(RobolectricTestRunner.class)
public class HwSettingsJobsTest {

    /** 左侧菜单进入设置页，点一行；返回该行打开的界面 */
    private static <T extends Activity> T open(HwSlidingFrameContent shell, int row, Class<T> screen) {
        // Settings are re-entered on every call, so open works whatever page the shell is on.
        settings(shell).findViewById(row).performClick();
        Intent intent = shadowOf(shell).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() builds the screen from the real intent, so its extras arrive as in the app.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static HwSlidingFrameContent settings(HwSlidingFrameContent shell) {
        shell.findViewById(R.id.hw_left_menu_system_settings).performClick();
        HwTestHome.idle();
        return shell;
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after confirming lets the action's queued replies update the screen before
        // assertions.
        HwTestHome.idle();
    }

    @Test
    public void backupIsListedAndDeleted() {
        HwGatewayBackupActivity backup = open(HwTestHome.start(), R.id.system_gateway_backup, HwGatewayBackupActivity.class);
        // The top-bar save opens the name dialog; its confirm button creates the backup and closes
        // the dialog.
        backup.findViewById(R.id.currency_blue_top_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_gateway_backname)).setText("night");
        dialog.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd).performClick();
        HwTestHome.idle();
        assertFalse(dialog.isShowing());

        ListView list = backup.findViewById(R.id.hw_gateway_backup_listview);
        assertEquals(1, list.getAdapter().getCount());
        String name = (String) list.getAdapter().getItem(0);
        // The list name is "Bak" plus something plus "_night", built from the typed name; the
        // message shows the actual name on failure.
        assertTrue(name, name.startsWith("Bak") && name.endsWith("_night"));
        // The backup file sits under App.fileAddress in a folder named after the gateway id.
        File file = new File(App.fileAddress, "HwSmartHome/HW00000001/" + name);
        assertTrue(file.exists());

        // The long-click listener is called directly. After confirmation, the file is gone and the
        // empty view is shown.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ok();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, backup.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void restoreBringsBackTheBackedUpAreas() {
        HwSlidingFrameContent shell = HwTestHome.start();
        HwAreaPresenter areas = new HwAreaPresenter(shell);
        // An area is created and backed up as Bak1, then deleted, so a count of 1 after restore
        // proves it came back from the backup.
        areas.addArea("客厅", "", 0);
        HwTestHome.idle();
        new HwGatewayBackupPresenter(shell).addGatewayBackupInfo("Bak1");
        HwTestHome.idle();
        areas.delArea(0);
        HwTestHome.idle();
        assertEquals(0, areas.getAreaSize());

        HwGatewayRestoreActivity restore = open(shell, R.id.system_gateway_restore, HwGatewayRestoreActivity.class);
        ListView list = restore.findViewById(R.id.hw_gateway_restore_listview);
        // The first level lists "Home"; tapping it shows its backups with Bak1 first, and tapping
        // that asks for confirmation.
        assertEquals("Home", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("Bak1", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the main looper is idled here, so the delayed close of the progress dialog has not
        // run yet.
        shadowOf(getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loop polls at most 50 steps of 100 ms (5 s of looper time) until the restore-success
        // broadcast appears.
        for (int i = 0; i < 50 && !shadowOf(shell.getApplication()).getBroadcastIntents().stream()
                .anyMatch(it -> "action_gateway_restore_success".equals(it.getAction())); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(progress.isShowing()); // 成功后等 3 秒再关进度框，主线程不睡
        // HwTestHome.idle is expected to run the pending close; the second idle lets the restored
        // areas load before the count.
        HwTestHome.idle();
        assertFalse(progress.isShowing());
        HwTestHome.idle();
        assertEquals(1, areas.getAreaSize());
        assertEquals("客厅", areas.getAreaName(0));
    }

    @Test
    public void slaveListShowsSlavesAndDeletesAnOfflineOne() {
        // Each comma-separated entry is an id, a name and a final flag. Garage, whose flag is 0,
        // is the slave the test deletes.
        System.setProperty("hwnet.slaves", "HW00000001:Host:1,SL000002:Hall:1,SL000003:Garage:0");
        try {
            HwSlaveListFragment slaves = open(HwTestHome.start(), R.id.system_slave_list, HwSlaveListFragment.class);
            HwTestHome.idle();
            ListView list = slaves.findViewById(R.id.hw_dev_slave_list);
            assertEquals(3, list.getAdapter().getCount());
            // Row 1, Hall, hides its delete button, unlike Garage below.
            assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.slave_del_btn).getVisibility());
            View garage = list.getAdapter().getView(2, null, list);
            assertEquals("Garage", ((TextView) garage.findViewById(R.id.slave_name)).getText().toString());
            garage.findViewById(R.id.slave_del_btn).performClick();
            ok();
            // After the confirmation, the adapter count drops from 3 to 2.
            assertEquals(2, list.getAdapter().getCount());
        } finally {
            System.clearProperty("hwnet.slaves");
        }
    }

    /**
     * This is a depth-first search returning the first ListView in child order, or null when there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void setUpQrCodeDecodesToTheJson() throws Exception {
        HwXiaoBaiCreateQRImage qr = open(HwTestHome.start(), R.id.system_xiaobai_control, HwXiaoBaiCreateQRImage.class);
        ((EditText) qr.findViewById(R.id.hw_xiaobai_wifi_name)).setText("HomeWifi");
        ((EditText) qr.findViewById(R.id.hw_xiaobai_wifi_pwd)).setText("wifi1234");
        // The user name comes prefilled with HwTestHome.USER.
        assertEquals(HwTestHome.USER, ((EditText) qr.findViewById(R.id.hw_xiaobai_user_name)).getText().toString());
        qr.findViewById(R.id.qr_search_gateway).performClick();
        // The gateway search shows a dialog list; picking row 0 fills the gateway id field.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertEquals("HW00000001", ((EditText) qr.findViewById(R.id.gateway_unique)).getText().toString());
        ((EditText) qr.findViewById(R.id.hw_xiaobai_gateway_pwd)).setText(HwTestHome.GATEWAY_PWD);
        qr.findViewById(R.id.Qr_generate_image).performClick();

        // The bitmap shown on screen is read pixel by pixel and decoded with ZXing, so the test
        // checks the drawn image itself.
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.QR_image)).getDrawable()).getBitmap();
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The expected JSON includes HwTestHome.PWD, which is never typed on this screen, so the
        // screen must supply it.
        assertEquals(ZXingUtils.createJson("HomeWifi", "wifi1234", HwTestHome.USER, HwTestHome.PWD,
                "HW00000001", HwTestHome.GATEWAY_PWD).toString(), text);
    }

    /** 最近的更新提示框（普通 AlertDialog，不算等待框） */
    private static AlertDialog offer() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The check uses the exact class, so an AlertDialog subclass counts as no offer.
        return dialog != null && dialog.getClass() == AlertDialog.class ? dialog : null;
    }

    @Test
    public void appUpdateIsOfferedOnlyForANewerBuildAndDownloads() throws Exception {
        // The flag is set before start(), since the next assertion checks that start shows no
        // offer.
        App.isLCheckUpdate = false;
        HwSlidingFrameContent shell = HwTestHome.start();
        assertNull(offer());
        settings(shell).findViewById(R.id.system_updata).performClick();
        // With no newer build configured, tapping update gives this toast and no offer.
        assertEquals(shell.getString(R.string.hw_left_menu_reset_soft_update_old), ShadowToast.getTextOfLatestToast());

        // 200000 bytes of 7 are written to a local file; the file URI serves as the download URL,
        // and the downloaded copy must match byte for byte.
        byte[] apk = new byte[200000];
        Arrays.fill(apk, (byte) 7);
        File source = new File(shell.getCacheDir(), "HwSmartHome-9.9.apk");
        Files.write(source.toPath(), apk);
        System.setProperty("pgyer.buildVersion", "9.9");
        System.setProperty("pgyer.downloadURL", source.toURI().toString());
        try {
            settings(shell).findViewById(R.id.system_updata).performClick();
            AlertDialog offer = offer();
            // The offer's title ends with the offered build, 9.9.
            assertTrue(shadowOf(offer).getTitle().toString().endsWith("9.9"));
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // 下载很快，进度框可能已关闭：只认它是更新进度框
            AppUpdateProgressDialog progress = (AppUpdateProgressDialog) ShadowDialog.getLatestDialog();
            // Up to 100 waits of 50 ms of real time (5 s) allow for the download finishing off the
            // main thread; each idle runs its posted progress updates.
            for (int i = 0; i < 100 && progress.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // A finished download means a dismissed dialog at progress 100, with the file under
            // SmartDownload in the external files directory.
            assertTrue(shadowOf(progress).hasBeenDismissed());
            assertEquals(100, progress.getProgress());
            assertArrayEquals(apk, Files.readAllBytes(new File(shell.getExternalFilesDir(null), "SmartDownload/HwSmartHome-9.9.apk").toPath()));
        } finally {
            // Clearing both properties keeps later tests from seeing a newer build.
            System.clearProperty("pgyer.buildVersion");
            System.clearProperty("pgyer.downloadURL");
        }
    }
}
