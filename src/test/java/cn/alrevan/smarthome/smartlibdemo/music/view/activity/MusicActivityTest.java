/*
 * Drives the music screen end to end under Robolectric. openDevice signs in, taps the first device
 * on the main list and builds the music activity from the intent that tap started, then waits
 * until the mini player shows a song. browseSearchAndPlay walks the song tab's paging and keyword
 * search and the artist tab's drill-down list, then plays a song from that list. playerControls
 * opens the full-screen player and checks play state, progress, play modes, source, sound effect
 * and volume. Device replies arrive asynchronously, so the tests poll with waitFor and flush the
 * paused main looper with idle after each click, letting assertions see the settled UI.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.activity;

import static cn.alrevan.smarthome.smartlibdemo.MusicTests.rows;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.texts;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlibdemo.MusicTests;
import cn.alrevan.smarthome.smartlibdemo.index.MainActivity;
import cn.alrevan.smarthome.smartlibdemo.kit.dialog.VoiceDialog;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.PlayerFragment;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.SongListFragment;

import com.seltano.main.R;
import com.seltano.main.databinding.MusicAcMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 打开设备：歌曲 / 歌手 / 专辑标签，分页，搜索，歌手的歌曲，点歌播放并在迷你播放器显示 */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    /** 登录后从设备列表点第一台设备（客厅音乐，24 首歌） */
    static ActivityController<MusicActivity> openDevice() throws Exception {
        MusicTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView devices = main.findViewById(R.id.listview);
        // The device list fills asynchronously; clicking before its three rows arrive would hit an
        // empty list.
        waitFor(() -> devices.getAdapter().getCount() == 3);
        rows(devices).get(0).performClick();
        // The click only records the started intent and Robolectric does not launch it, so the
        // music activity is built from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<MusicActivity> controller = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        // An empty song name means the device's first status reply has not arrived yet, and the
        // callers read the mini player and tabs that depend on it.
        waitFor(() -> !((TextView) controller.get().findViewById(R.id.song_name)).getText().toString().isEmpty());
        return controller;
    }

    /**
     * Pager pages are found by the tag the support FragmentPagerAdapter gives them,
     * "android:switcher:<pager id>:<position>", inside the child manager of the fragment hosted at
     * music_viewpager. The result is null until the pager has created that position's fragment,
     * which is why callers wait on it.
     */
    static Fragment page(MusicActivity music, int position) {
        return music.getSupportFragmentManager().findFragmentById(R.id.music_viewpager)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * The mini player bar is taken as the parent of the song_name view, and the lookup is confined
     * to that bar's subtree, so a view with the same id elsewhere in the activity is not read.
     */
    static String miniPlayer(MusicActivity music, int id) {
        View bar = (View) music.findViewById(R.id.song_name).getParent();
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    @Test
    public void browseSearchAndPlay() throws Exception {
        MusicActivity music = openDevice().get();
        TabLayout tabs = music.findViewById(R.id.tab_layout);
        assertEquals("歌曲", tabs.getTabAt(0).getText());
        assertEquals("歌手", tabs.getTabAt(1).getText());
        assertEquals("专辑", tabs.getTabAt(2).getText());

        // 第一页 20 首 + 底部行；滚到底部加载第二页
        SongListFragment songs = (SongListFragment) page(music, 0);
        ListView songList = songs.getView().findViewById(R.id.listview);
        waitFor(() -> songList.getAdapter().getCount() == 21);
        rows(songList);
        // No real scrolling happens, so the idle-scroll callback is called directly to trigger
        // loading the next page.
        songs.onScrollStateChanged(songList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 25 is the device's 24 songs plus the footer row.
        waitFor(() -> songList.getAdapter().getCount() == 25);

        // 关键字搜索
        Toolbar toolbar = music.findViewById(R.id.toolbar);
        // The toolbar's data binding is fetched to check the layout nesting: the toolbar must sit
        // directly in layoutToolbar, and that container must not be the binding root.
        MusicAcMainBinding binding = DataBindingUtil.findBinding(toolbar);
        assertSame(toolbar.getParent(), binding.layoutToolbar);
        assertNotSame(binding.getRoot(), binding.layoutToolbar);
        // The search item exists only once the options menu has been built, so the test waits for
        // it before expanding its action view.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("river", true);
        // Submitting the query replaces the song list's contents with the matches, which are
        // expected to fill 3 rows.
        waitFor(() -> songList.getAdapter().getCount() == 3);
        assertTrue(texts(rows(songList).get(0)).contains("River Light"));

        // 歌手标签：点歌手显示他的歌
        ViewPager pager = music.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // The pager creates the artist fragment only after page 1 is selected, and its view stays
        // null until then.
        waitFor(() -> page(music, 1).getView() != null);
        ListView artists = page(music, 1).getView().findViewById(R.id.listview);
        // The >= 4 check only requires the artists to have loaded; it does not pin an exact count.
        waitFor(() -> artists.getAdapter() != null && artists.getAdapter().getCount() >= 4);
        List<View> artistRows = rows(artists);
        // This is a linear search for the target artist's row. If no row matches, get eventually
        // throws IndexOutOfBoundsException and the test fails there.
        int chen = 0;
        while (!texts(artistRows.get(chen)).contains("陈默")) chen++;
        // Both position and id are passed as the row index.
        artists.performItemClick(artistRows.get(chen), chen, chen);
        // The artist's songs open in a child fragment tagged secondArtistFragment inside page 1.
        // Each link of this chain may still be null while the fragment is being added, so all of
        // them are checked before the count of 6 is read.
        waitFor(() -> {
            Fragment second = page(music, 1).getChildFragmentManager().findFragmentByTag("secondArtistFragment");
            ListView l = second == null || second.getView() == null ? null : second.getView().findViewById(R.id.listview);
            return l != null && l.isShown() && l.getAdapter() != null && l.getAdapter().getCount() == 6;
        });
        ListView chenSongs = page(music, 1).getChildFragmentManager().findFragmentByTag("secondArtistFragment")
                .getView().findViewById(R.id.listview);
        List<View> chenRows = rows(chenSongs);
        assertTrue(texts(chenRows.get(1)).contains("海风"));

        // 点歌：设备播放，迷你播放器显示歌名和歌手
        chenSongs.performItemClick(chenRows.get(1), 1, 1);
        // Playing goes through the device, and the mini player changes only when the device's
        // reply comes back. The title is therefore polled, while the artist is read just once
        // after the title has matched.
        waitFor(() -> "海风".equals(miniPlayer(music, R.id.song_name)));
        assertEquals("陈默", miniPlayer(music, R.id.artist_name));
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted work. Idling runs that work, so clicks
        // that post dialogs or UI updates take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int checkedRow(Dialog dialog) {
        // Reads the checked row of an AlertDialog's single-choice list. A ListView reports
        // INVALID_POSITION, -1, when nothing is checked.
        return ((AlertDialog) dialog).getListView().getCheckedItemPosition();
    }

    /** 在全屏播放器的单选对话框里选一行 */
    private static void choose(View player, int button, int row) {
        player.findViewById(button).performClick();
        // The first idle lets the dialog show, so getLatestDialog returns it; the second idle runs
        // whatever the row selection posts.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        idle();
    }

    @Test
    public void playerControls() throws Exception {
        MusicActivity music = openDevice().get();
        // Tapping the mini player's icon adds the full-screen player fragment.
        music.findViewById(R.id.image_icon).performClick();
        idle();
        PlayerFragment playerFragment = null;
        // The loop keeps the last PlayerFragment it finds. If none is found, playerFragment stays
        // null and the test fails at getView.
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayerFragment) playerFragment = (PlayerFragment) f;
        }
        View player = playerFragment.getView();
        ImageView play = player.findViewById(R.id.iv_play);
        TextView title = player.findViewById(R.id.tv_title);

        // 播放 / 暂停
        boolean playing = play.isSelected();
        // Whatever the starting state, one click must invert the selected flag; the extra click
        // below leaves the player playing for the progress check.
        play.performClick();
        idle();
        assertEquals(!playing, play.isSelected());
        if (!play.isSelected()) {
            play.performClick();
            idle();
        }
        assertTrue(play.isSelected());

        // 播放时进度前进
        SeekBar progress = player.findViewById(R.id.sb_progress);
        int start = progress.getProgress();
        // Progress advances only while playing, so a value above the reading taken here shows that
        // playback is running.
        waitFor(() -> progress.getProgress() > start);

        // 播放模式循环：单曲循环时下一首仍是本曲，全部循环时换歌
        ImageView mode = player.findViewById(R.id.iv_mode);
        // The mode is the drawable's level and steps with each click as before % 3 + 1, so 1 goes
        // to 2, 2 goes to 3, and 3 goes back to 1 (3 % 3 + 1 = 1). The loop clicks until it
        // reaches level 3 and checks every step along the way.
        while (mode.getDrawable().getLevel() != 3) {
            int before = mode.getDrawable().getLevel();
            mode.performClick();
            idle();
            assertEquals(before % 3 + 1, mode.getDrawable().getLevel());
        }
        String current = title.getText().toString();
        player.findViewById(R.id.iv_next).performClick();
        idle();
        // At level 3, next must keep the same title.
        assertEquals(current, title.getText().toString());
        // Two clicks take the level from 3 to 1 and then to 2. At level 2, next changes the song
        // and prev returns to it.
        mode.performClick();
        idle();
        mode.performClick();
        idle();
        assertEquals(2, mode.getDrawable().getLevel());
        player.findViewById(R.id.iv_next).performClick();
        idle();
        assertTrue(!current.equals(title.getText().toString()));
        player.findViewById(R.id.iv_prev).performClick();
        idle();
        assertEquals(current, title.getText().toString());

        // 音源：选蓝牙，设置对话框里蓝牙被选中；再点本地音乐
        choose(player, R.id.source_type, 1);
        Toolbar toolbar = music.findViewById(R.id.toolbar);
        // Settings are opened through onOptionsItemSelected with the toolbar item rather than a
        // menu click. The dialog it shows must already reflect the Bluetooth source picked in the
        // player.
        music.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.setting));
        idle();
        Dialog setting = ShadowDialog.getLatestDialog();
        assertTrue(setting.findViewById(R.id.bluetooth_btn).isSelected());
        // Choosing local music in settings must deselect Bluetooth and carry back to the player's
        // source dialog, which then has row 0 checked.
        setting.findViewById(R.id.music_btn).performClick();
        idle();
        assertTrue(setting.findViewById(R.id.music_btn).isSelected());
        assertTrue(!setting.findViewById(R.id.bluetooth_btn).isSelected());
        setting.dismiss();
        player.findViewById(R.id.source_type).performClick();
        idle();
        assertEquals(0, checkedRow(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // 音效
        choose(player, R.id.sound_type, 2);
        // Reopening the sound dialog checks that choice 2 was kept.
        player.findViewById(R.id.sound_type).performClick();
        idle();
        assertEquals(2, checkedRow(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // 音量：松手时发给设备，再打开时显示设备回报的音量
        player.findViewById(R.id.iv_voice).performClick();
        idle();
        // The volume dialog is a fragment registered under the tag "player_fragment". setProgress
        // alone does not fire the touch callbacks, so onStopTrackingTouch is called by hand to
        // send the value the way a finger release would.
        VoiceDialog voice = (VoiceDialog) music.getSupportFragmentManager().findFragmentByTag("player_fragment");
        SeekBar volume = voice.getView().findViewById(R.id.sb_volume);
        volume.setProgress(40);
        voice.onStopTrackingTouch(volume);
        idle();
        voice.dismiss();
        idle();
        player.findViewById(R.id.iv_voice).performClick();
        idle();
        // A new instance is looked up because the earlier one was dismissed.
        voice = (VoiceDialog) music.getSupportFragmentManager().findFragmentByTag("player_fragment");
        assertEquals(40, ((SeekBar) voice.getView().findViewById(R.id.sb_volume)).getProgress());
    }
}
