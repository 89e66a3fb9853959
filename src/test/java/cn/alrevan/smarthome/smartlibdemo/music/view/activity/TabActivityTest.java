/*
 * Exercises the playlist editor reached from the music screen. openTabScreen clicks the
 * more-columns button, builds the editor from the started intent and waits for its song list;
 * submit types a name, clicks submit and flushes the main looper. The test records the music tab
 * count at the start as the index where a new list's tab must appear. It then checks that empty
 * and duplicate names are refused with toasts, that the saved list plays, and that deletion holds
 * across a pause/resume cycle, which is when it waits for the tabs to change.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.activity;

import static cn.alrevan.smarthome.smartlibdemo.MusicTests.rows;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.texts;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltano.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 歌单：新建（空名、重名被拒绝）、选歌加入、在标签里显示并点播、删除当前歌单 */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    private static TabActivity openTabScreen(MusicActivity music) throws Exception {
        music.findViewById(R.id.more_columns_btn).performClick();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, shadowOf(music).getNextStartedActivity()).setup().get();
        ListView songs = tab.findViewById(R.id.listview);
        // The list loads asynchronously, and the editor is treated as ready only once all 21 rows
        // are in.
        waitFor(() -> songs.getAdapter() != null && songs.getAdapter().getCount() == 21);
        return tab;
    }

    private static void submit(TabActivity tab, String name) {
        ((EditText) tab.findViewById(R.id.tab_name)).setText(name);
        tab.findViewById(R.id.submit_btn).performClick();
        // Validation and the toast run on the main thread after the click, so the looper is idled
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createPlayAndDeleteList() throws Exception {
        ActivityController<MusicActivity> controller = MusicActivityTest.openDevice();
        MusicActivity music = controller.get();
        TabLayout tabs = music.findViewById(R.id.tab_layout);
        // This is the tab count before any list exists, and a new list's tab is expected at
        // exactly this index, after the fixed tabs.
        int fixed = tabs.getTabCount();

        TabActivity tab = openTabScreen(music);
        submit(tab, "");
        assertEquals("分类名称不能为空", ShadowToast.getTextOfLatestToast());
        ListView songs = tab.findViewById(R.id.listview);
        List<View> rows = rows(songs);
        // Rows 0 and 2 are picked, so the new list holds two songs in that order, and its row 1 is
        // the second pick.
        songs.performItemClick(rows.get(0), 0, 0);
        songs.performItemClick(rows.get(2), 2, 2);
        submit(tab, "晨间");
        // A valid name saves the list and finishes the editor.
        assertTrue(tab.isFinishing());

        // 回到音乐界面：新歌单成为一个标签，里面是选中的两首歌
        controller.pause().resume();
        waitFor(() -> tabs.getTabCount() == fixed + 1);
        assertEquals("晨间", tabs.getTabAt(fixed).getText());
        ((ViewPager) music.findViewById(R.id.viewpager)).setCurrentItem(fixed);
        waitFor(() -> MusicActivityTest.page(music, fixed) != null && MusicActivityTest.page(music, fixed).getView() != null
                && ((ListView) MusicActivityTest.page(music, fixed).getView().findViewById(R.id.listview)).getAdapter().getCount() == 2);
        ListView listSongs = MusicActivityTest.page(music, fixed).getView().findViewById(R.id.listview);
        List<View> listRows = rows(listSongs);
        assertTrue(texts(listRows.get(1)).contains("小城雨季"));
        listSongs.performItemClick(listRows.get(1), 1, 1);
        waitFor(() -> "小城雨季".equals(((TextView) music.findViewById(R.id.song_name)).getText().toString()));

        // 同名歌单被拒绝
        TabActivity again = openTabScreen(music);
        submit(again, "晨间");
        assertEquals("分类名称已存在", ShadowToast.getTextOfLatestToast());

        // 删除当前歌单，重新进入也不再出现
        music.findViewById(R.id.tab_delete_btn).performClick();
        // The tab is removed at once, without waiting. The deleted list is the current page, index
        // fixed, selected earlier; the following pause/resume checks that no reload brings it
        // back.
        assertEquals(fixed, tabs.getTabCount());
        controller.pause().resume();
        waitFor(() -> tabs.getTabCount() == fixed);
    }
}
