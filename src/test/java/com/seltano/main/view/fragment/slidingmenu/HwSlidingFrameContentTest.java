/*
 * Checks the main shell's navigation. The three home tabs each show their own page, the top button
 * opens the left menu, and each menu entry shows one page in the main content frame. The helper
 * shown enforces that at most one fragment in that frame is visible. Each click is followed by
 * idling the main looper, so fragment transactions are committed before the fragments are
 * inspected.
 */
package com.seltano.main.view.fragment.slidingmenu;

import android.support.v4.app.Fragment;

import com.seltano.main.R;
import com.seltano.main.view.alarm.HwAlarmFragment;
import com.seltano.main.view.fragment.cllickmenu.HwClickFragmeAbout;
import com.seltano.main.view.fragment.cllickmenu.HwClickFragmeBackgroundMusic;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameArea;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameContent;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameHome;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameMode;
import com.seltano.main.view.joint.HwJointFragment;
import com.seltano.main.view.slave.HwSlaveListFragment;
import com.seltano.main.view.systemsettigs.HwSystemSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 主界面：首页的三个标签页，顶部按钮开关左侧菜单，菜单的每一项显示它的页面 */
@RunWith(RobolectricTestRunner.class)
public class HwSlidingFrameContentTest {

    /**
     * Returns the only non-hidden fragment in main_left_content_frame, or null if none is visible;
     * it asserts if a second visible fragment turns up.
     */
    private static Fragment shown(HwSlidingFrameContent shell) {
        Fragment visible = null;
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_left_content_frame && !f.isHidden()) {
                assertTrue("one page at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void topButtonTogglesMenuAndEachEntryShowsItsPage() {
        // Built directly rather than through HwTestHome; the first page shown is
        // HwClickFrameContent.
        HwSlidingFrameContent shell = Robolectric.buildActivity(HwSlidingFrameContent.class).setup().get();
        assertTrue(shown(shell) instanceof HwClickFrameContent);
        // tabs[i] and tabPages[i] form pairs, so the two arrays must stay in the same order.
        int[] tabs = {R.id.rela_area, R.id.rela_mode, R.id.rela_home};
        Class<?>[] tabPages = {HwClickFrameArea.class, HwClickFrameMode.class, HwClickFrameHome.class};
        for (int i = 0; i < tabs.length; i++) {
            shell.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.click_frame_content) {
                    // Among the fragments in click_frame_content, only the page of the tapped tab
                    // may have a shown view.
                    assertEquals(f.getClass() == tabPages[i], f.getView().isShown());
                }
            }
        }
        // The menu starts closed, and one tap on topButton opens it.
        assertFalse(shell.findViewById(R.id.menu_frame).isShown());
        shell.findViewById(R.id.topButton).performClick();
        assertTrue(shell.findViewById(R.id.menu_frame).isShown());

        // entries[i] pairs with pages[i]; the last entry, tvToday, goes back to
        // HwClickFrameContent.
        int[] entries = {R.id.electrical_double_control, R.id.alarmlist, R.id.hw_left_menu_system_settings,
                R.id.musiclist, R.id.electrical_about_control, R.id.tvToday};
        Class<?>[] pages = {HwJointFragment.class, HwAlarmFragment.class, HwSystemSettingsFragment.class,
                HwClickFragmeBackgroundMusic.class, HwClickFragmeAbout.class, HwClickFrameContent.class};
        for (int i = 0; i < entries.length; i++) {
            shell.findViewById(entries[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(pages[i], shown(shell).getClass());
            assertTrue(shown(shell).getView().isShown());
            // Choosing an entry closes the menu, so it is opened again at the end of each round
            // for the next entry.
            assertFalse(shell.findViewById(R.id.menu_frame).isShown());
            shell.findViewById(R.id.topButton).performClick();
            assertTrue(shell.findViewById(R.id.menu_frame).isShown());
        }

        // The slave list entry starts an activity instead of swapping a fragment, so the check
        // reads the started intent's class name.
        shell.findViewById(R.id.electrical_slave_list).performClick();
        assertEquals(HwSlaveListFragment.class.getName(),
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }
}
