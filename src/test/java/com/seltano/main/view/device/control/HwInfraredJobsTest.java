/*
 * Robolectric tests of infrared remote screens, reading what was sent from the status
 * HwDevicePresenter stores for the device code. The first test presses the open key on four remote
 * types twice: normally, then after turning on learn mode. It expects the same command both times
 * and a first value byte of 0, then 1. The second test renames custom-remote buttons through
 * long-press dialogs, checks the names after reopening, and taps one to check its command.
 */
package com.seltano.main.view.device.control;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.model.bean.HwElectricStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 红外遥控：空调、电视/机顶盒、功放、投影仪的按键和学习（对码）模式；自定义遥控的改名和点按发码 */
@RunWith(RobolectricTestRunner.class)
public class HwInfraredJobsTest {

    private static final byte[] ATTR = new byte[15];

    private static HwElectricStatus sent(HwSlidingFrameContent home, int code) {
        // A new presenter is built for every read, so each call returns what is stored at that
        // moment.
        return new HwDevicePresenter(home).getELectricInfoByDevCode(code).getElectricStatus();
    }

    @Test
    public void remoteKeysSendTheirCommandAndLearnModeMarksThem() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        // types and openKey are parallel: type 29 sends 10, 30 and 32 send 6, and 35 sends 8.
        int[] types = {29, 30, 32, 35};
        int[] openKey = {10, 6, 6, 8};
        for (int i = 0; i < types.length; i++) {
            String name = "Remote" + types[i];
            int code = HwTestHome.addDevice(name, types[i], 0, ATTR);
            Activity remote = HwTestHome.openDevice(home, name);
            remote.findViewById(R.id.hw_btn_open).performClick();
            HwTestHome.idle();
            assertEquals(name, openKey[i], sent(home, code).getCmdData());
            // In normal mode the first value byte is 0. After hw_general_dev_code turns on learn
            // mode it is 1, while the command stays the same.
            assertEquals(name, 0, sent(home, code).getValue()[0]);
            remote.findViewById(R.id.hw_general_dev_code).performClick();
            remote.findViewById(R.id.hw_btn_open).performClick();
            HwTestHome.idle();
            assertEquals(name, openKey[i], sent(home, code).getCmdData());
            assertEquals(name, 1, sent(home, code).getValue()[0]);
            remote.finish();
        }
    }

    @Test
    public void customRemoteRenamesButtonsAndTapSendsTheirCommand() throws Exception {
        HwSlidingFrameContent home = HwTestHome.start();
        int code = HwTestHome.addDevice("Custom", 64, 0, ATTR);
        Activity remote = HwTestHome.openDevice(home, "Custom");
        // The label of button six is read before any rename, so the test can show that an
        // untouched button keeps its label after reopening.
        String six = ((Button) remote.findViewById(R.id.infrared_btn_six)).getText().toString();
        // 名字超过 16 字节时只存前 16 字节，不占下一个按键的位置
        int[] buttons = {R.id.infrared_btn_one, R.id.infrared_btn_three, R.id.infrared_btn_five};
        String[] names = {"Fan", "Lamp", "LivingRoomCeilingLamp"};
        for (int i = 0; i < buttons.length; i++) {
            // performLongClick returns true only if a long-click listener handled it, so this also
            // checks that the rename action is wired.
            assertTrue(remote.findViewById(buttons[i]).performLongClick());
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.et_dialog_infraedName)).setText(names[i]);
            rename.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd).performClick();
            HwTestHome.idle();
            assertEquals(names[i], ((Button) remote.findViewById(buttons[i])).getText().toString());
        }
        remote.finish();

        Activity reopened = HwTestHome.openDevice(home, "Custom");
        assertEquals("Fan", ((Button) reopened.findViewById(R.id.infrared_btn_one)).getText().toString());
        assertEquals("Lamp", ((Button) reopened.findViewById(R.id.infrared_btn_three)).getText().toString());
        // LivingRoomCeilingLamp is 21 ASCII bytes. Only the first 16 are kept, giving
        // LivingRoomCeilin.
        assertEquals("LivingRoomCeilin", ((Button) reopened.findViewById(R.id.infrared_btn_five)).getText().toString());
        assertEquals(six, ((Button) reopened.findViewById(R.id.infrared_btn_six)).getText().toString());
        reopened.findViewById(R.id.infrared_btn_three).performClick();
        HwTestHome.idle();
        // Tapping button three after the renames sends command 2.
        assertEquals(2, sent(home, code).getCmdData());
    }
}
