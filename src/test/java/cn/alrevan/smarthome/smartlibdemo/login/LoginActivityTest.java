/*
 * Drives the music part's login screen under Robolectric against the local catalogue server. One
 * test follows the launcher path from the menu shell into LoginActivity with a saved host account,
 * expects automatic sign-in, then checks how MainActivity's device rows show online and offline
 * devices. The other saves an account the catalogue does not know, waits for the refusal toast,
 * then signs in by typing a known name.
 */
package cn.alrevan.smarthome.smartlibdemo.login;

import static cn.alrevan.smarthome.smartlibdemo.MusicTests.nextStarted;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.rows;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.texts;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.server.CatalogueServer;
import cn.alrevan.smarthome.smartlibdemo.index.MainActivity;

import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 音乐模块登录：宿主账号自动登录并列出设备；未知账号提示失败；手动输入账号登录 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void hostAccountSignsInAndListsDevices() throws Exception {
        CatalogueServer.start();
        // The saved host account supplies the name for automatic sign-in, and "admin" is an
        // account the catalogue knows.
        HwAppConfigManager.saveAccount(RuntimeEnvironment.getApplication(), "admin", "secret1", true);
        // 启动器路径：主界面 → 左侧菜单 → 背景音乐 → 向往
        HwSlidingFrameContent shell = Robolectric.buildActivity(HwSlidingFrameContent.class).setup().get();
        shell.findViewById(R.id.topButton).performClick();
        shell.findViewById(R.id.musiclist).performClick();
        // Idling the main looper lets the menu click take effect before the music entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shell.findViewById(R.id.background_music_xiangwang).performClick();
        Intent login = nextStarted(shell);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Starting LoginActivity with the captured intent keeps whatever extras the shell put into
        // it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Sign-in answers come back from I/O threads, so the test polls until the screen moves on
        // or closes; after that the toast must read "login succeeded".
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listview);
        // Three devices are expected for this account, and the rows are laid out only after the
        // adapter holds them.
        waitFor(() -> list.getAdapter().getCount() == 3);
        List<View> rows = rows(list);
        assertTrue(texts(rows.get(0)).contains("客厅音乐"));
        // 在线设备显示控制按钮，离线设备显示离线按钮
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.music_play).getVisibility());
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.btn_state).getVisibility());
        assertTrue(texts(rows.get(2)).contains("书房音乐"));
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.btn_state).getVisibility());
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.music_play).getVisibility());
    }

    @Test
    public void unknownAccountFailsAndTypedNameSignsIn() throws Exception {
        CatalogueServer.start();
        HwAppConfigManager.saveAccount(RuntimeEnvironment.getApplication(), "guest", "secret1", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The catalogue refuses "guest", and the screen shows the server's message that user guest
        // does not exist.
        waitFor(() -> "用户 guest 不存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_loginname)).setText("admin");
        activity.findViewById(R.id.btn_login).performClick();
        // Sign-in with the typed name counts as done when the activity finishes and its next
        // started activity is MainActivity.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
