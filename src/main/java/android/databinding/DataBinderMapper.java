/*
 * Maps layout resource ids to binding classes in both directions. getLayoutId turns a root tag
 * string into a layout id, and getDataBinder turns that id and an inflated view into a binding by
 * calling the matching class's static bind. convertBrIdToString turns a variable id back into its
 * name. Both lookups hold the same eighteen layouts, so a layout added to one must also be added
 * to the other. Otherwise a tag resolves to an id that yields null, or never resolves at all.
 */
package android.databinding;

import android.view.View;

import com.seltano.main.R;
import com.seltano.main.databinding.AcMusicTabBinding;
import com.seltano.main.databinding.ActivityLoginBinding;
import com.seltano.main.databinding.ActivityVolumeSettingBinding;
import com.seltano.main.databinding.BaseViewpageFragmentBinding;
import com.seltano.main.databinding.FragmentPlayerBinding;
import com.seltano.main.databinding.FragmentPullRefreshListviewBinding;
import com.seltano.main.databinding.FragmentVolumeSettingBinding;
import com.seltano.main.databinding.IncludePlayPageControllerBinding;
import com.seltano.main.databinding.ItemAlbumBinding;
import com.seltano.main.databinding.ItemArtistBinding;
import com.seltano.main.databinding.ItemDeviceBinding;
import com.seltano.main.databinding.ItemSongBinding;
import com.seltano.main.databinding.ItemTagBinding;
import com.seltano.main.databinding.ItemVolumeBinding;
import com.seltano.main.databinding.LayoutDeviceSettingBinding;
import com.seltano.main.databinding.MusicAcMainBinding;
import com.seltano.main.databinding.MusicViewpageFragmentBinding;
import com.seltano.main.databinding.TabToolbarBinding;

/**
 * Layout id to binding class, as DataBindingUtil looks it up (the binding compiler would generate
 * this class). A layout is known by its root tag "layout/&lt;name&gt;_0".
 */
class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding reads it to choose its rebind strategy. */
    static final int TARGET_MIN_SDK = 26;
    /** Variable ids (BR) used by the binding classes, by index. */
    private static final String[] BR_NAMES = {"_all", "itemAlbum", "itemArtist", "itemDevice", "itemSong",
            "itemVolume", null, "musicPagerViewModel", "musicViewModel", "playViewModel", "tagViewModel"};

    /**
     * Holds no state; every lookup reads only static tables and R constants.
     */
    public DataBinderMapper() {
    }

    /**
     * Compares layoutId against each known layout in turn and returns the first match's bind(view,
     * bindingComponent). An unknown id, including the 0 that getLayoutId returns on a miss, falls
     * through to null. Example: R.layout.item_song gives ItemSongBinding.bind(view,
     * bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.ac_music_tab) return AcMusicTabBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_login) return ActivityLoginBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_volume_setting) return ActivityVolumeSettingBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.base_viewpage_fragment) return BaseViewpageFragmentBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_player) return FragmentPlayerBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_pull_refresh_listview) return FragmentPullRefreshListviewBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_volume_setting) return FragmentVolumeSettingBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.include_play_page_controller) return IncludePlayPageControllerBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_album) return ItemAlbumBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_artist) return ItemArtistBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_device) return ItemDeviceBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_song) return ItemSongBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_tag) return ItemTagBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.item_volume) return ItemVolumeBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.layout_device_setting) return LayoutDeviceSettingBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.music_ac_main) return MusicAcMainBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.music_viewpage_fragment) return MusicViewpageFragmentBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.tab_toolbar) return TabToolbarBinding.bind(view, bindingComponent);
        // Null tells the caller that no binding exists for this id.
        return null;
    }

    /** No layout here has a merge root, so a binding over several root views is never built. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Matching is exact and case-sensitive: "layout/item_song_0" gives R.layout.item_song, while
     * "layout/item_song" or "Layout/item_song_0" gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            // A view with no tag is not a bound layout. Android never assigns resource id 0, so
            // callers can read 0 as not found.
            return 0;
        }
        // A Java string switch calls hashCode on the tag, so a null tag must be turned away before
        // this point or it would throw NullPointerException.
        switch (tag) {
            case "layout/ac_music_tab_0": return R.layout.ac_music_tab;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/activity_volume_setting_0": return R.layout.activity_volume_setting;
            case "layout/base_viewpage_fragment_0": return R.layout.base_viewpage_fragment;
            case "layout/fragment_player_0": return R.layout.fragment_player;
            case "layout/fragment_pull_refresh_listview_0": return R.layout.fragment_pull_refresh_listview;
            case "layout/fragment_volume_setting_0": return R.layout.fragment_volume_setting;
            case "layout/include_play_page_controller_0": return R.layout.include_play_page_controller;
            case "layout/item_album_0": return R.layout.item_album;
            case "layout/item_artist_0": return R.layout.item_artist;
            case "layout/item_device_0": return R.layout.item_device;
            case "layout/item_song_0": return R.layout.item_song;
            case "layout/item_tag_0": return R.layout.item_tag;
            case "layout/item_volume_0": return R.layout.item_volume;
            case "layout/layout_device_setting_0": return R.layout.layout_device_setting;
            case "layout/music_ac_main_0": return R.layout.music_ac_main;
            case "layout/music_viewpage_fragment_0": return R.layout.music_viewpage_fragment;
            case "layout/tab_toolbar_0": return R.layout.tab_toolbar;
            default: return 0;
        }
    }

    /**
     * A bounds-checked array lookup: ids below 0, or at or past the array length, give null
     * instead of throwing. Example: 8 gives "musicViewModel" and 11 gives null. Index 6 holds
     * null, so that id also gives null.
     */
    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }
}
