/*
 * Covers gateway management from the main shell: adding the first gateway and hitting the limit,
 * listing, editing, deleting, automatic login and switching, the firmware update offer, network
 * notices and a failed login. HwNet's behaviour is steered by the system properties hwnet.gateways
 * and hwnet.firmware, which the tests set and then clear. Static helpers open the activity just
 * started, hand its result back, find lists and buttons inside dialog view trees, and read row
 * text. open only peeks at the started intent and back pops it, so for one screen open must come
 * before back.
 */
package com.seltano.main.view.gateway;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jni.HwNet;
import com.seltano.main.App;
import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.view.HwStartUpActivity;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.smarthome.main.model.bean.HwGatewayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 主机：从主界面添加、列出、编辑、删除、切换登录 */
@RunWith(RobolectricTestRunner.class)
public class HwGatewayJobsTest {

    /**
     * Clears hwnet.gateways after each test so the reachable list does not leak into the next one.
     */
    @After
    public void clear() {
        System.clearProperty("hwnet.gateways");
    }

    /** 打开 from 刚启动的界面，结果交回 from */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Peeks rather than pops, so the intent stays queued for back to use when it delivers the
        // result.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void back(Activity from, Activity screen) {
        // If the screen is not finishing, the assertion fails with the latest toast text as its
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        // Pops the started intent and passes the screen's result code and data to from's
        // onActivityResult.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        HwTestHome.idle();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null; used on dialog
     * decor views, where the list sits deep inside.
     */
    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 列表（或最近对话框里的列表）第 pos 行的文字 */
    static String row(ListView lv, int pos) {
        // Builds the row afresh; rows that are bare TextViews are read directly, and any other row
        // through its list_item_gateway_name child.
        View v = lv.getAdapter().getView(pos, null, lv);
        TextView t = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.list_item_gateway_name);
        return t.getText().toString();
    }

    /**
     * The latest dialog must be showing; the result is the first list found in its window.
     */
    static ListView sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return list(d.getWindow().getDecorView());
    }

    static void pick(ListView lv, int pos) {
        // Passes a freshly built row view and uses pos as both position and id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        HwTestHome.idle();
    }

    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String homeName(HwSlidingFrameContent home) {
        return ((TextView) home.findViewById(R.id.home_gateway_name)).getText().toString();
    }

    @Test
    public void addFirstGatewayFromHomePromptThenLimit() {
        // HwNet and the login flags are reset, then a new account is registered and saved, so the
        // start-up screen's next intent leads to the main shell.
        HwNet.reset();
        App.isLoginGateway = false;
        App.isAutoLoginGateway = true;
        Application app = RuntimeEnvironment.getApplication();
        new HwUserPresenter(app).userRegister("carol01", "secret1", "13900000001", "", "c@d.cn", 86, 1);
        HwAppConfigManager.saveAccount(app, "carol01", "secret1", true);
        HwStartUpActivity startUp = Robolectric.buildActivity(HwStartUpActivity.class).setup().get();
        HwSlidingFrameContent home = Robolectric.buildActivity(HwSlidingFrameContent.class,
                shadowOf(startUp).getNextStartedActivity()).setup().get();
        HwTestHome.idle();

        TextView prompt = (TextView) home.findViewById(R.id.hw_home_prompt_btn);
        assertEquals(home.getString(R.string.hw_gateway_add_btn), prompt.getText().toString());
        prompt.performClick();
        HwGatewayAddActivity add = open(home, HwGatewayAddActivity.class);
        // Saving with an empty name is refused with a toast.
        add.findViewById(R.id.currency_top_save).performClick();
        assertEquals(add.getString(R.string.hw_gateway_name_text_not_null), ShadowToast.getTextOfLatestToast());
        text(add, R.id.gateway_name, "Villa");
        text(add, R.id.gateway_pwd, HwTestHome.GATEWAY_PWD);
        // Search is called directly; the result sheet's first row is HW00000001, and picking it
        // fills the unique-id field.
        add.onSearchGateway(null);
        HwTestHome.idle();
        assertEquals("HW00000001", row(sheet(), 0));
        pick(sheet(), 0);
        assertEquals("HW00000001", ((EditText) add.findViewById(R.id.gateway_unique)).getText().toString());
        // Background index 2 is chosen so the stored gateway can be checked for the same index.
        add.mGatewayGallery.setSelection(2);
        add.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        back(home, add);
        assertEquals("Villa", homeName(home));
        HwGatewayInfo stored = new HwGatewayPresenter(app).getGatewayByAutoId("HW00000001");
        assertEquals(2, stored.getGatewayBgIndex());
        assertTrue(App.isLoginGateway);

        // 最多 15 个主机
        HwGatewayPresenter presenter = new HwGatewayPresenter(app);
        // Ids are padded to ten characters: i=2 gives HW00000002, i=10 gives HW00000010; together
        // with the first gateway this makes 15.
        for (int i = 2; i <= 15; i++) {
            HwGatewayInfo info = new HwGatewayInfo();
            info.setGatewayId("HW000000" + (i < 10 ? "0" : "") + i);
            info.setGatewayName("G" + i);
            info.setGatewayPwd("1");
            presenter.addGateway(info, true);
        }
        HwTestHome.idle();
        assertEquals(15, presenter.getGatewayList().size());
        // One more add attempt is made once the count is 15, and its save is refused with the
        // maximum toast.
        home.onCurrencyAdd(null);
        add = open(home, HwGatewayAddActivity.class);
        add.findViewById(R.id.currency_top_save).performClick();
        assertEquals(add.getString(R.string.hw_gateway_toast_max_len), ShadowToast.getTextOfLatestToast());
    }

    /** 在列表（行或对话框项）里找到以 name 开头的那一行 */
    static int find(ListView lv, String name) {
        // Matches by prefix, so rows that carry the offline suffix still match; returns the first
        // hit and fails if there is none.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (row(lv, i).startsWith(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Stores a gateway through the presenter without any UI and idles so the save is done before
     * returning.
     */
    static HwGatewayInfo gateway(String id, String name, String pwd) {
        HwGatewayInfo info = new HwGatewayInfo();
        info.setGatewayId(id);
        info.setGatewayName(name);
        info.setGatewayPwd(pwd);
        new HwGatewayPresenter(RuntimeEnvironment.getApplication()).addGateway(info, true);
        HwTestHome.idle();
        return info;
    }

    @Test
    public void listEditAndDeleteGateways() {
        // HW00000009, added below, is not in this reachable list, and its row is expected to carry
        // the offline suffix.
        System.setProperty("hwnet.gateways", "HW00000001:123456,HW00000002:654321");
        HwSlidingFrameContent home = HwTestHome.start();
        gateway("HW00000002", "Office", "111111");
        gateway("HW00000009", "Lost", "1");
        home.findViewById(R.id.home_gateway_name).performClick();
        ListView sheet = sheet();
        String offline = home.getString(R.string.hw_gateway_offline);
        assertEquals("Lost" + offline, row(sheet, find(sheet, "Lost")));
        // The sheet's last row opens the gateway list screen.
        pick(sheet, sheet.getAdapter().getCount() - 1);
        HwGatewayActivity list = open(home, HwGatewayActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.gateway_listview);
        // Three rows are expected, with Office at row 1 and Lost, marked offline, at row 2.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Lost" + offline, row(rows, 2));
        assertEquals("Office", row(rows, 1));

        // 编辑：名字为空时拒绝且主机不被删除；改名、新密码、新壁纸后保存并登录
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.list_item_gateway_relativelayout).performClick();
        HwGatewayEditActivity edit = open(list, HwGatewayEditActivity.class);
        text(edit, R.id.gateway_name, "");
        edit.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        assertEquals(edit.getString(R.string.hw_gateway_name_text_not_null), ShadowToast.getTextOfLatestToast());
        // The list is fetched again to show that the refused empty-name save removed nothing.
        HwGatewayPresenter presenter = new HwGatewayPresenter(home);
        presenter.getGatewayListSendCmd();
        HwTestHome.idle();
        assertEquals(3, presenter.getGatewayList().size());
        text(edit, R.id.gateway_name, "Office2");
        text(edit, R.id.gateway_pwd, "654321");
        // New name, password 654321 as listed for HW00000002, and background 3; after the save,
        // HW00000002 becomes the local unique id.
        edit.mGatewayGallery.setSelection(3);
        edit.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        back(list, edit);
        rows = (ListView) list.findViewById(R.id.gateway_listview);
        assertEquals("Office2", row(rows, find(rows, "Office2")));
        assertEquals(3, presenter.getGatewayByAutoId("HW00000002").getGatewayBgIndex());
        assertEquals("HW00000002", HwAppConfigManager.getLocalUniqueId(home));

        // 删除当前以外的主机
        rows.getAdapter().getView(find(rows, "Lost"), null, rows).findViewById(R.id.list_item_gateway_relativelayout).performClick();
        edit = open(list, HwGatewayEditActivity.class);
        // delGateway is called directly and then confirmed with the dialog's positive button.
        edit.delGateway(null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HwTestHome.idle();
        assertEquals(edit.getString(R.string.hw_gateway_del_success), ShadowToast.getTextOfLatestToast());
        back(list, edit);
        rows = (ListView) list.findViewById(R.id.gateway_listview);
        assertEquals(2, rows.getAdapter().getCount());
        // Leaving the list goes back to home, whose name label now shows Office2.
        list.onBack(null);
        back(home, list);
        assertEquals("Office2", homeName(home));
    }

    @Test
    public void autoLoginOnceThenSwitchGatewayFromSheet() {
        System.setProperty("hwnet.gateways", "HW00000001:123456,HW00000002:654321");
        HwSlidingFrameContent home = HwTestHome.start();
        // Counts the action_gateway_login broadcasts sent while starting; exactly one is expected.
        int logins = 0;
        for (Intent it : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            logins += it.getAction().equals("action_gateway_login") ? 1 : 0;
        }
        assertEquals(1, logins);
        // A device and a scene are added before switching, so switching back can show that they
        // belong to the first gateway.
        HwTestHome.addDevice("Lamp", 2, 0x70, new byte[15]);
        new com.seltano.main.presenter.mode.HwModePresenter(home).addMode((byte) 0, 0, 0, 0, 0, 23, 59, 0, 1, "Party");
        gateway("HW00000002", "Office", "654321");

        home.findViewById(R.id.home_gateway_name).performClick();
        pick(sheet(), find(sheet(), "Office"));
        // Picking Office shows HwCustomProgressDialog while the switch runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.seltano.main.common.HwCustomProgressDialog);
        assertEquals("Office", homeName(home));
        // On Office the area, device and scene counts are all 0; back on Home each is 1, and the
        // area is named Hall.
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(tabCounts(home)));

        home.findViewById(R.id.home_gateway_name).performClick();
        pick(sheet(), find(sheet(), "Home"));
        assertEquals("Home", homeName(home));
        assertEquals("[1, 1, 1]", java.util.Arrays.toString(tabCounts(home)));
        assertEquals("Hall", ((TextView) home.findViewById(R.id.area_name)).getText().toString());
    }

    /** 区域页的区域数、第一区域的设备格数（不含“添加”格）、情景页的情景数 */
    static int[] tabCounts(HwSlidingFrameContent home) {
        // Taps the area tab, then the scene tab, then home again, idling after each tap so the
        // pages are built before they are read.
        home.findViewById(R.id.rela_area).performClick();
        HwTestHome.idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.view_pager);
        // A pager that is not visible counts as zero areas.
        int areas = pager.getVisibility() != View.VISIBLE ? 0 : pager.getAdapter().getCount();
        android.widget.GridView devices = (android.widget.GridView) home.findViewById(R.id.device_gridview);
        // One is subtracted for the add cell; the count is zero when there are no areas or no
        // grid.
        int devs = areas == 0 || devices == null ? 0 : devices.getAdapter().getCount() - 1;
        home.findViewById(R.id.rela_mode).performClick();
        HwTestHome.idle();
        int modes = ((android.widget.GridView) home.findViewById(R.id.mode_gridview)).getAdapter().getCount();
        home.findViewById(R.id.rela_home).performClick();
        HwTestHome.idle();
        return new int[]{areas, devs, modes};
    }

    /** 对话框里文字为 text 的按钮 */
    static View button(View v, String text) {
        // Depth-first search for a Button whose text matches exactly; returns null if none does.
        if (v instanceof android.widget.Button && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static com.seltano.main.common.HwGatewayUpdatedDialog offer() {
        com.seltano.main.common.HwGatewayUpdatedDialog shown = null;
        // Keeps the last HwGatewayUpdatedDialog that is still showing among all dialogs shown, or
        // null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.seltano.main.common.HwGatewayUpdatedDialog && d.isShowing()) {
                shown = (com.seltano.main.common.HwGatewayUpdatedDialog) d;
            }
        }
        return shown;
    }

    static void answerOffer(HwSlidingFrameContent home, int button) {
        com.seltano.main.common.HwGatewayUpdatedDialog d = offer();
        // Finds the button labelled with the given string resource, taps it, idles, then requires
        // that no offer is still showing.
        button(d.getWindow().getDecorView(), home.getString(button)).performClick();
        HwTestHome.idle();
        assertTrue(offer() == null);
    }

    /**
     * Picks row 0 of the sheet that opens from the home name label.
     */
    static void relogin(HwSlidingFrameContent home) {
        home.findViewById(R.id.home_gateway_name).performClick();
        pick(sheet(), 0);
    }

    @Test
    public void firmwareVersionAndUpdateOffer() {
        // The firmware is reported as 1.1.0 while the version label still reads v1.0.0, and an
        // offer is expected.
        System.setProperty("hwnet.firmware", "1.1.0");
        try {
            HwSlidingFrameContent home = HwTestHome.start();
            home.findViewById(R.id.hw_left_menu_system_settings).performClick();
            HwTestHome.idle();
            TextView version = (TextView) home.findViewById(R.id.hw_left_menu_gateway_updata_version);
            assertEquals("v1.0.0", version.getText().toString());
            // No closes only this offer, so the next relogin offers 1.1.0 again; Ignore does
            // suppress it at the relogin after that, and 1.2.0 brings a new offer.
            answerOffer(home, R.string.hw_gateway_update_dialog_btn_no);
            relogin(home);
            answerOffer(home, R.string.hw_gateway_update_dialog_btn_ignore);
            relogin(home);
            assertTrue(offer() == null);

            System.setProperty("hwnet.firmware", "1.2.0");
            relogin(home);
            // OK closes the offer at once; after idling, a ProgressDialog at 100 is showing and
            // the label reads v1.2.0.
            button(offer().getWindow().getDecorView(), home.getString(R.string.hw_gateway_update_dialog_btn_ok)).performClick();
            assertTrue(offer() == null);
            HwTestHome.idle();
            android.app.ProgressDialog progress = (android.app.ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals(100, progress.getProgress());
            assertEquals("v1.2.0", version.getText().toString());
        } finally {
            System.clearProperty("hwnet.firmware");
        }
    }

    @Test
    public void repeatLoginAndNetworkNotices() {
        HwSlidingFrameContent home = HwTestHome.start();
        View network = home.findViewById(R.id.hw_currency_top_network);
        // -8100 is expected to show the network indicator along with the refreshing toast; -8129
        // hides it again.
        HwNet.notice(-8100);
        HwTestHome.idle();
        assertTrue(network.isShown());
        assertEquals(home.getString(R.string.refreshing), ShadowToast.getTextOfLatestToast());
        HwNet.notice(-8129);
        HwTestHome.idle();
        assertTrue(!network.isShown());

        // -8124 is expected to bring up a CustomBaseDialog that cannot be cancelled.
        HwNet.notice(-8124);
        HwTestHome.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog);
        assertTrue(d.isShowing());
        assertTrue(!shadowOf(d).isCancelable());

        // 库未初始化（-8123）只报一次：只弹出一个存储权限说明
        int shown = ShadowDialog.getShownDialogs().size();
        HwNet.notice(-8123);
        HwTestHome.idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void addWithWrongPasswordSaysLoginFailed() {
        System.setProperty("hwnet.gateways", "HW00000001:123456,HW00000002:654321");
        HwSlidingFrameContent home = HwTestHome.start();
        home.onCurrencyAdd(null);
        HwGatewayAddActivity add = open(home, HwGatewayAddActivity.class);
        text(add, R.id.gateway_name, "Office");
        // 000000 is a wrong password, since the reachable list pairs HW00000002 with 654321.
        text(add, R.id.gateway_pwd, "000000");
        text(add, R.id.gateway_unique, "HW00000002");
        add.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        // A second idle runs the work queued by the first, so the login failure has reached the
        // toast before it is checked.
        HwTestHome.idle();
        assertTrue(add.isFinishing());
        assertEquals(add.getString(R.string.hw_error_code_net_gateway_login_fail), ShadowToast.getTextOfLatestToast());
    }
}
