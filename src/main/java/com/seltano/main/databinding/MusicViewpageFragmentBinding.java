/*
 * Binds the music pager fragment's views to a MusicPagerViewModel: one image is shown only while
 * isPration is true, and the mode icon is chosen from the playMode number. setMusicPagerViewModel
 * and the two observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * reads and clears those bits and updates only the parts each bit affects. Bit 0x1 marks an
 * isPration change on slot 0, 0x2 a playMode change on slot 1, 0x4 a new view model and 0x8 a full
 * refresh. The static inflate and bind methods create instances from the music_viewpage_fragment
 * layout.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.MusicPagerViewModel;

import com.seltano.main.R;

public class MusicViewpageFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 3 to 8; they are only looked up here and are given no bound
     * values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.more_columns_btn, 4);
        sViewsWithIds.put(R.id.total_songs_count, 5);
        sViewsWithIds.put(R.id.fr_back_btn, 6);
        sViewsWithIds.put(R.id.tab_delete_btn, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }

    public final TextView frBackBtn;
    private final LinearLayout mboundView0;
    /**
     * This image's visibility follows isPration, and its clicks go to volumeSetClick on the model.
     */
    private final ImageView mboundView1;
    public final ImageView moreColumnsBtn;
    /**
     * This image shows the play-mode icon, and its clicks go to changeModeClick on the model.
     */
    public final ImageView radomPlayImage;

    public final TextView tabDeleteBtn;

    public final TabLayout tabLayout;


    public final TextView totalSongsCount;

    public final ViewPager viewpager;
    // variables
    private MusicPagerViewModel mMusicPagerViewModel;
    // listeners
    private OnClickListenerImpl mChangeModeClickListener;
    /**
     * Both listener fields are created on first use and reused afterwards, and each rebind
     * repoints them at the current model.
     */
    private OnClickListenerImpl1 mVolumeClickListener;

    // Dirty flag
    private long mDirtyFlags = -1L;

    public MusicViewpageFragmentBinding(
            DataBindingComponent bindingComponent, View root) {
        // Reserves two observable slots: 0 for isPration and 1 for playMode.
        super(bindingComponent, root, 2);
        // Nine slots in all: 0 to 2 come from binding tags and 3 to 8 from sViewsWithIds, and only
        // the tagged views have their tags cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds);
        this.frBackBtn = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.moreColumnsBtn = (ImageView) bindings[4];
        this.radomPlayImage = (ImageView) bindings[2];
        this.radomPlayImage.setTag(null);
        this.tabDeleteBtn = (TextView) bindings[7];
        this.tabLayout = (TabLayout) bindings[3];
        this.totalSongsCount = (TextView) bindings[5];
        this.viewpager = (ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit 0x8. That bit lies in every mask used by
            // executeBindings, so the first pass binds visibility, listeners and the icon.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 7 is the only variable accepted; any other id returns false without side effects.
            case 7:
                setMusicPagerViewModel((MusicPagerViewModel) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMusicPagerViewModel(MusicPagerViewModel MusicPagerViewModel) {
        this.mMusicPagerViewModel = MusicPagerViewModel;
        synchronized (this) {
            // Bit 0x4 is inside all three masks 0xd, 0xc and 0xe, so a new or null model refreshes
            // every bound part.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public MusicPagerViewModel getMusicPagerViewModel() {
        return mMusicPagerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers match the updateRegistration calls in executeBindings: 0 is isPration
            // and 1 is playMode.
            case 0 :
                return onChangeIsPration((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePlayMode((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPration(ObservableBoolean IsPration, int fieldId) {
        switch (fieldId) {
            // Field id 0 on isPration sets 0x1, and any other id is ignored and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePlayMode(ObservableInt PlayMode, int fieldId) {
        switch (fieldId) {
            // Field id 0 on playMode sets 0x2, and any other id is ignored and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change made during this pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean musicPagerViewModelIsPration = null;
        boolean musicPagerViewModelPlayModeInt1 = false;
        android.view.View.OnClickListener musicPagerViewModelChangeModeClickAndroidViewViewOnClickListener = null;
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.MusicPagerViewModel musicPagerViewModel = mMusicPagerViewModel;
        int musicPagerViewModelIsPrationViewVISIBLEViewGONE = 0;
        ObservableInt musicPagerViewModelPlayMode = null;
        Drawable musicPagerViewModelPlayModeInt1Int2RadomPlayImageAndroidDrawableIconModeRandomPlayRadomPlayImageAndroidDrawableIconModeSinglePlay = null;
        int musicPagerViewModelPlayModeGet = 0;
        boolean musicPagerViewModelIsPrationGet = false;
        android.view.View.OnClickListener musicPagerViewModelVolumeSetClickAndroidViewViewOnClickListener = null;
        Drawable musicPagerViewModelPlayModeInt2RadomPlayImageAndroidDrawableIconModeAllPlayRadomPlayImageAndroidDrawableIconModeSinglePlay = null;

        // Mask example: 0x1 alone passes 0xd (0x1, 0x4 and 0x8) but fails 0xc and 0xe, so an
        // isPration change only updates visibility. 0x2 alone passes only 0xe, so it only updates
        // the icon.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (musicPagerViewModel != null) {
                    // read musicPagerViewModel.isPration
                    musicPagerViewModelIsPration = musicPagerViewModel.getIsPration();
                }
                // Re-points slot 0 at the current isPration object, so its later changes arrive
                // through onChangeIsPration.
                updateRegistration(0, musicPagerViewModelIsPration);

                // A missing model or a missing isPration leaves the value false, which maps to
                // GONE below.
                if (musicPagerViewModelIsPration != null) {
                    // read musicPagerViewModel.isPration.get()
                    musicPagerViewModelIsPrationGet = musicPagerViewModelIsPration.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (musicPagerViewModelIsPrationGet) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // read (musicPagerViewModel.isPration.get()) ? (View.VISIBLE) : (View.GONE)
                musicPagerViewModelIsPrationViewVISIBLEViewGONE = ((musicPagerViewModelIsPrationGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Listeners are built only for a non-null model; otherwise they stay null and the 0xc
            // block below clears both click handlers.
            if ((dirtyFlags & 0xcL) != 0 && musicPagerViewModel != null) {
                // read musicPagerViewModel.changeModeClick(view)
                musicPagerViewModelChangeModeClickAndroidViewViewOnClickListener = (((mChangeModeClickListener == null) ? (mChangeModeClickListener = new OnClickListenerImpl()) : mChangeModeClickListener).setValue(musicPagerViewModel));
                // read musicPagerViewModel.volumeSetClick(view)
                musicPagerViewModelVolumeSetClickAndroidViewViewOnClickListener = (((mVolumeClickListener == null) ? (mVolumeClickListener = new OnClickListenerImpl1()) : mVolumeClickListener).setValue(musicPagerViewModel));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (musicPagerViewModel != null) {
                    // read musicPagerViewModel.playMode
                    musicPagerViewModelPlayMode = musicPagerViewModel.getPlayMode();
                }
                // Re-points slot 1 at the current playMode, so its changes arrive through
                // onChangePlayMode.
                updateRegistration(1, musicPagerViewModelPlayMode);

                // A missing playMode reads as 0, which matches neither 1 nor 2 and so ends up
                // showing icon_mode_single_play.
                if (musicPagerViewModelPlayMode != null) {
                    // read musicPagerViewModel.playMode.get()
                    musicPagerViewModelPlayModeGet = musicPagerViewModelPlayMode.get();
                }

                // read (musicPagerViewModel.playMode.get()) == (1)
                musicPagerViewModelPlayModeInt1 = (musicPagerViewModelPlayModeGet) == (1);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (musicPagerViewModelPlayModeInt1) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // Bit 0x40 is added above only when playMode is not 1, so the comparison with 2 and the
        // all-or-single drawable are worked out only in that case. For example, mode 2 sets 0x40,
        // the test is true and icon_mode_all_play is chosen, while mode 1 sets 0x80 instead and
        // skips this block.
        if ((dirtyFlags & 0x40L) != 0) {

                // read (musicPagerViewModel.playMode.get()) == (2)
                boolean musicPagerViewModelPlayModeInt2 = (musicPagerViewModelPlayModeGet) == (2);
                if ((dirtyFlags & 0x40L) != 0) {
                    if (musicPagerViewModelPlayModeInt2) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // read ((musicPagerViewModel.playMode.get()) == (2)) ? (@drawable/icon_mode_all_play) : (@drawable/icon_mode_single_play)
                musicPagerViewModelPlayModeInt2RadomPlayImageAndroidDrawableIconModeAllPlayRadomPlayImageAndroidDrawableIconModeSinglePlay = ((musicPagerViewModelPlayModeInt2) ? (DynamicUtil.getDrawableFromResource(radomPlayImage, R.drawable.icon_mode_all_play)) : (DynamicUtil.getDrawableFromResource(radomPlayImage, R.drawable.icon_mode_single_play)));
        }

        // Mode 1 gets icon_mode_random_play; every other mode takes the drawable picked in the
        // 0x40 block.
        if ((dirtyFlags & 0xeL) != 0) {

                // read ((musicPagerViewModel.playMode.get()) == (1)) ? (@drawable/icon_mode_random_play) : (the all/single play drawable)
                musicPagerViewModelPlayModeInt1Int2RadomPlayImageAndroidDrawableIconModeRandomPlayRadomPlayImageAndroidDrawableIconModeSinglePlay = ((musicPagerViewModelPlayModeInt1) ? (DynamicUtil.getDrawableFromResource(radomPlayImage, R.drawable.icon_mode_random_play)) : (musicPagerViewModelPlayModeInt2RadomPlayImageAndroidDrawableIconModeAllPlayRadomPlayImageAndroidDrawableIconModeSinglePlay));
        }
        // GONE removes mboundView1 from the layout entirely rather than leaving an empty space.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(musicPagerViewModelIsPrationViewVISIBLEViewGONE);
        }
        // Runs only when the model changed or a full refresh was asked, and a null model passes
        // null here, removing both click handlers.
        if ((dirtyFlags & 0xcL) != 0) {

                this.mboundView1.setOnClickListener(musicPagerViewModelVolumeSetClickAndroidViewViewOnClickListener);
                this.radomPlayImage.setOnClickListener(musicPagerViewModelChangeModeClickAndroidViewViewOnClickListener);
        }
        // The icon is rebound for a playMode change, a new model or a full refresh.
        if ((dirtyFlags & 0xeL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.radomPlayImage, musicPagerViewModelPlayModeInt1Int2RadomPlayImageAndroidDrawableIconModeRandomPlayRadomPlayImageAndroidDrawableIconModeSinglePlay);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MusicPagerViewModel value;
        /**
         * Keeps the model for onClick, and returns null for a null model so that no listener is
         * attached.
         */
        public OnClickListenerImpl setValue(MusicPagerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to changeModeClick on the stored model.
            this.value.changeModeClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to volumeSetClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MusicPagerViewModel value;
        public OnClickListenerImpl1 setValue(MusicPagerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.volumeSetClick(arg0);
        }
    }
    public static MusicViewpageFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and attaches the result to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MusicViewpageFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MusicViewpageFragmentBinding>inflate(inflater, R.layout.music_viewpage_fragment, root, attachToRoot, bindingComponent);
    }
    public static MusicViewpageFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MusicViewpageFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.music_viewpage_fragment, null, false), bindingComponent);
    }
    public static MusicViewpageFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MusicViewpageFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry its layout tag, and the constructor clears that tag, so
        // binding the same view again, or binding any other view, throws here.
        if (!"layout/music_viewpage_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MusicViewpageFragmentBinding(bindingComponent, view);
    }
}
