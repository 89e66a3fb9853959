/*
 * Robolectric tests of area management, driven through the real screens. Areas are added from the
 * side menu and from the area page's add action, then renamed, given another image and deleted
 * from the area list. Each result is read back from the page the area fragment's ViewPager
 * currently shows. The static helpers are package-visible, and open is reused by HwDeviceJobsTest
 * through a static import.
 */
package com.seltano.main.view.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltano.main.HwTestHome;
import com.seltano.main.R;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameArea;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameDevice;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 区域：从主界面增加（左侧菜单、区域页“+”），在区域列表里改名、换图标、删除，结果从主机回来显示在区域页 */
@RunWith(RobolectricTestRunner.class)
public class HwAreaJobsTest {

    /** 打开 from 刚启动的界面 */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next intent that from started and asserts its target class. It then builds
        // that activity with the same intent so its extras reach it. Fails if from started
        // nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static <T extends Fragment> T fragment(HwSlidingFrameContent home, Class<T> type) {
        // Returns the first fragment of the given type in home's fragment manager, or null if none
        // has been added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** 区域页当前显示的区域名 */
    static String shownArea(HwSlidingFrameContent home) {
        HwClickFrameArea area = fragment(home, HwClickFrameArea.class);
        ViewPager pager = (ViewPager) area.getView().findViewById(R.id.view_pager);
        // Gets the page fragment through fragPagerAdapter.getItem at the pager's current position,
        // then reads its area name label.
        HwClickFrameDevice page = (HwClickFrameDevice) area.fragPagerAdapter.getItem(pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.area_name)).getText().toString();
    }

    static void saveArea(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.area_add_name)).setText(name);
        screen.findViewById(R.id.currency_top_save).performClick();
        HwTestHome.idle();
        // The latest toast text is the assertion message, so a refused save reports its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    @Test
    public void addEditAndDeleteAreas() {
        HwSlidingFrameContent home = HwTestHome.start();
        home.findViewById(R.id.tvLastlist).performClick();
        HwAreaAddActivity add = open(home, HwAreaAddActivity.class);
        // An empty name is refused with the prompt toast. The same add screen is then used to save
        // Kitchen.
        add.findViewById(R.id.currency_top_save).performClick();
        assertEquals(add.getString(R.string.hw_input_add_area_name), ShadowToast.getTextOfLatestToast());
        saveArea(add, "Kitchen");

        home.findViewById(R.id.rela_area).performClick();
        HwTestHome.idle();
        assertEquals("Kitchen", shownArea(home));
        // Calls the add handler directly with a null view, the same entry as the area page's "+".
        home.onCurrencyAdd(null);
        saveArea(open(home, HwAreaAddActivity.class), "Bedroom");
        // Page 1 is the second area added, Bedroom.
        fragment(home, HwClickFrameArea.class).setAreaViewPagerSelect(1);
        HwTestHome.idle();
        assertEquals("Bedroom", shownArea(home));

        // 区域列表 → 编辑最后一个区域：改名、换图标
        Activity list = Robolectric.buildActivity(HwAreaListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.gateway_listview);
        // Two rows, in the order added: Kitchen, then Bedroom.
        assertEquals(2, rows.getAdapter().getCount());
        // Builds a fresh row view for position 1 and clicks its layout. This works because the
        // row's click listener comes from getView.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.list_item_gateway_relativelayout).performClick();
        HwAreaEditActivity edit = open(list, HwAreaEditActivity.class);
        assertEquals("Bedroom", ((EditText) edit.findViewById(R.id.area_add_name)).getText().toString());
        // galleryPos is set directly to choose image index 2. The check below reads it back as the
        // second area's image.
        edit.galleryPos = 2;
        saveArea(edit, "Study");
        // The area page shows the new name without being reopened.
        assertEquals("Study", shownArea(home));
        assertEquals(2, new com.seltano.main.presenter.control.HwAreaPresenter(home).getAreaList().get(1).getAreaImage());

        // 删除空区域
        edit = Robolectric.buildActivity(HwAreaEditActivity.class, new Intent().putExtra("areaPos", 1)).setup().get();
        edit.onAreaDel(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HwTestHome.idle();
        assertTrue(edit.isFinishing());
        // The list comes from the same list activity, so its count dropping to 1 shows the list
        // refreshed itself after the delete.
        ListView after = (ListView) list.findViewById(R.id.gateway_listview);
        assertEquals(1, after.getAdapter().getCount());
        // With Study gone, the area page falls back to the only remaining area, Kitchen.
        assertEquals("Kitchen", shownArea(home));
    }
}
