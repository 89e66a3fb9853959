/*
 * Binds the music player screen's views to a MusicViewModel and its ObservablePlayer. The
 * constructor looks up the views once. After that, setMusicViewModel and the player's change
 * callback each set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits, then copies artist, title, times, progress, duration and a play or pause
 * drawable into the views and attaches the prev, play and next click listeners. Bit 0x1 marks a
 * player change, 0x2 a new view model and 0x4 a full refresh, and the player is watched through
 * observable slot 0. The static inflate and bind methods build an instance from the music_ac_main
 * layout.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;
import cn.alrevan.smarthome.smartlibdemo.kit.imgview.CircleImageView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.MusicViewModel;

import com.seltano.main.R;

public class MusicAcMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag go to slots 9 and 10 of the bindings array, so
     * imageIcon and layoutToolbar are only looked up here and receive no bound values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_icon, 9);
        sViewsWithIds.put(R.id.layout_toolbar, 10);
    }

    public final TextView artistName;
    public final TextView etCurrentTime;
    public final TextView etMaxTime;
    public final CircleImageView imageIcon;
    public final ImageView imgPlay;
    public final ImageView imgPlayNext;
    public final ImageView imgPlayPrev;
    public final View layoutToolbar;
    /**
     * Root LinearLayout from slot 0. It is kept private because nothing is bound to it beyond the
     * tag reset.
     */
    private final LinearLayout mboundView0;
    public final SeekBar progressBar;
    public final TextView songName;
    // variables
    private MusicViewModel mMusicViewModel;
    // listeners
    private OnClickListenerImpl mPrevClickListener;
    /**
     * Listener objects are created on first need and then reused on every rebind, and setValue
     * repoints each one at the current view model.
     */
    private OnClickListenerImpl1 mPlayClickListener;
    private OnClickListenerImpl2 mNextClickListener;

    // Dirty flag
    private long mDirtyFlags = -1L;

    public MusicAcMainBinding(
            DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observable slot, which updateRegistration and
        // onFieldChange use as slot 0 for the ObservablePlayer.
        super(bindingComponent, root, 1);
        // Eleven slots, indices 0 to 10. Slots 0 to 8 come from view tags and slots 9 and 10 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes,
                sViewsWithIds);
        // Slots 1 to 8 are views carrying binding tags, and setTag(null) strips that tag from each
        // one once it has been captured.
        this.artistName = (TextView) bindings[5];
        this.artistName.setTag(null);
        this.etCurrentTime = (TextView) bindings[1];
        this.etCurrentTime.setTag(null);
        this.etMaxTime = (TextView) bindings[3];
        this.etMaxTime.setTag(null);
        this.imageIcon = (CircleImageView) bindings[9];
        this.imgPlay = (ImageView) bindings[7];
        this.imgPlay.setTag(null);
        this.imgPlayNext = (ImageView) bindings[8];
        this.imgPlayNext.setTag(null);
        this.imgPlayPrev = (ImageView) bindings[6];
        this.imgPlayPrev.setTag(null);
        this.layoutToolbar = (View) bindings[10];
        this.layoutToolbar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (SeekBar) bindings[2];
        this.progressBar.setTag(null);
        this.songName = (TextView) bindings[4];
        this.songName.setTag(null);

        // The root is tied to this binding, then invalidateAll schedules a first full bind, so the
        // views are filled, with defaults if no model is set yet.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1, which has every bit set, with the single full-refresh bit
            // 0x4; executeBindings treats that bit as both a value change and a listener change.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings copies and zeroes mDirtyFlags, and
        // again whenever a setter or a player callback adds a bit.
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
            // Id 8 is the only variable this binding accepts; any other id returns false and
            // changes nothing.
            case 8:
                setMusicViewModel((MusicViewModel) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setMusicViewModel(MusicViewModel MusicViewModel) {
        this.mMusicViewModel = MusicViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings reread the player and rebuild the click
            // listeners, and a null model is accepted and clears both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public MusicViewModel getMusicViewModel() {
        return mMusicViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the player registered in executeBindings, and changes from any other slot
            // return false.
            case 0 :
                return onChangeMusicPlayer((ObservablePlayer) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMusicPlayer(ObservablePlayer MusicPlayer, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled: it sets bit 0x1, which refreshes the shown values but
            // leaves the click listeners alone because 0x2 and 0x4 stay clear. Other field ids
            // return false and cause no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are taken and cleared under the lock, so a change arriving during the
        // bind sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String musicViewModelMusicPlayerArtist = null;
        android.view.View.OnClickListener musicViewModelOnClickMusicPrevAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener musicViewModelOnClickMusicPlayAndroidViewViewOnClickListener = null;
        cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer musicViewModelMusicPlayer = null;
        android.view.View.OnClickListener musicViewModelOnClickMusicNextAndroidViewViewOnClickListener = null;
        boolean musicViewModelMusicPlayerIsPlay = false;
        int musicViewModelMusicPlayerProgress = 0;
        java.lang.String musicViewModelMusicPlayerMaxTime = null;
        java.lang.String musicViewModelMusicPlayerCurrentTime = null;
        java.lang.String musicViewModelMusicPlayerTitle = null;
        int musicViewModelMusicPlayerDuration = 0;
        Drawable musicViewModelMusicPlayerIsPlayImgPlayAndroidDrawableMusicPlayPauseImgPlayAndroidDrawableMusicPlay = null;
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.MusicViewModel musicViewModel = mMusicViewModel;

        // For example, after invalidateAll the flags are 0x4, so both the 0x7 and 0x6 tests pass
        // and everything is rebound. After a player change the flags are 0x1, so 0x7 passes and
        // 0x6 fails, and only the values refresh.
        if ((dirtyFlags & 0x7L) != 0) {

                // Listeners are taken only when the model is non-null; otherwise they stay null
                // and the 0x6 block below removes the old click listeners.
                if ((dirtyFlags & 0x6L) != 0 && musicViewModel != null) {
                    // read musicViewModel.onClickMusicPrev(view)
                    musicViewModelOnClickMusicPrevAndroidViewViewOnClickListener = (((mPrevClickListener == null) ? (mPrevClickListener = new OnClickListenerImpl()) : mPrevClickListener).setValue(musicViewModel));
                    // read musicViewModel.onClickMusicPlay(view)
                    musicViewModelOnClickMusicPlayAndroidViewViewOnClickListener = (((mPlayClickListener == null) ? (mPlayClickListener = new OnClickListenerImpl1()) : mPlayClickListener).setValue(musicViewModel));
                    // read musicViewModel.onClickMusicNext(view)
                    musicViewModelOnClickMusicNextAndroidViewViewOnClickListener = (((mNextClickListener == null) ? (mNextClickListener = new OnClickListenerImpl2()) : mNextClickListener).setValue(musicViewModel));
                }
                if (musicViewModel != null) {
                    // read musicViewModel.musicPlayer
                    musicViewModelMusicPlayer = musicViewModel.getMusicPlayer();
                }
                // Re-points observable slot 0 at the current player, so replacing the model's
                // player moves change tracking to the new object.
                updateRegistration(0, musicViewModelMusicPlayer);


                // With no model or no player every value keeps its default: null texts, 0 for
                // progress and duration, and isPlay false, which selects music_play.
                if (musicViewModelMusicPlayer != null) {
                    // read musicViewModel.musicPlayer.artist
                    musicViewModelMusicPlayerArtist = musicViewModelMusicPlayer.getArtist();
                    // read musicViewModel.musicPlayer.progress
                    musicViewModelMusicPlayerProgress = musicViewModelMusicPlayer.getProgress();
                    // read musicViewModel.musicPlayer.maxTime
                    musicViewModelMusicPlayerMaxTime = musicViewModelMusicPlayer.getMaxTime();
                    // read musicViewModel.musicPlayer.currentTime
                    musicViewModelMusicPlayerCurrentTime = musicViewModelMusicPlayer.getCurrentTime();
                    // read musicViewModel.musicPlayer.title
                    musicViewModelMusicPlayerTitle = musicViewModelMusicPlayer.getTitle();
                    // read musicViewModel.musicPlayer.duration
                    musicViewModelMusicPlayerDuration = musicViewModelMusicPlayer.getDuration();
                    // read musicViewModel.musicPlayer.play
                    musicViewModelMusicPlayerIsPlay = musicViewModelMusicPlayer.isPlay();
                }

                if ((dirtyFlags & 0x7L) != 0) {
                    if (musicViewModelMusicPlayerIsPlay) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }


                    // read musicViewModel.musicPlayer.play ? @drawable/music_play_pause : @drawable/music_play
                    musicViewModelMusicPlayerIsPlayImgPlayAndroidDrawableMusicPlayPauseImgPlayAndroidDrawableMusicPlay = musicViewModelMusicPlayerIsPlay ? DynamicUtil.getDrawableFromResource(imgPlay, R.drawable.music_play_pause) : DynamicUtil.getDrawableFromResource(imgPlay, R.drawable.music_play);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.artistName, musicViewModelMusicPlayerArtist);
            TextViewBindingAdapter.setText(this.etCurrentTime, musicViewModelMusicPlayerCurrentTime);
            TextViewBindingAdapter.setText(this.etMaxTime, musicViewModelMusicPlayerMaxTime);
            ImageViewBindingAdapter.setImageDrawable(this.imgPlay, musicViewModelMusicPlayerIsPlayImgPlayAndroidDrawableMusicPlayPauseImgPlayAndroidDrawableMusicPlay);
            // Max is set before progress because SeekBar clamps progress to its current max. With
            // an old max of 100, a new progress of 150 would otherwise be cut to 100.
            this.progressBar.setMax(musicViewModelMusicPlayerDuration);
            SeekBarBindingAdapter.setProgress(this.progressBar, musicViewModelMusicPlayerProgress);
            TextViewBindingAdapter.setText(this.songName, musicViewModelMusicPlayerTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This block runs only for 0x2 or 0x4, so a player change on its own leaves the
            // listeners untouched; null listeners here remove clicks from all three buttons.
            this.imgPlay.setOnClickListener(musicViewModelOnClickMusicPlayAndroidViewViewOnClickListener);
            this.imgPlayNext.setOnClickListener(musicViewModelOnClickMusicNextAndroidViewViewOnClickListener);
            this.imgPlayPrev.setOnClickListener(musicViewModelOnClickMusicPrevAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MusicViewModel value;
        /**
         * Keeps the model that onClick calls. For a null model it returns null, so the button ends
         * up with no listener at all.
         */
        public OnClickListenerImpl setValue(MusicViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onClickMusicPrev on the model stored by the last
            // setValue.
            this.value.onClickMusicPrev(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to onClickMusicPlay.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MusicViewModel value;
        public OnClickListenerImpl1 setValue(MusicViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMusicPlay(arg0);
        }
    }
    /**
     * Same pattern again, but forwards to onClickMusicNext.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MusicViewModel value;
        public OnClickListenerImpl2 setValue(MusicViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMusicNext(arg0);
        }
    }
    public static MusicAcMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, and DataBindingUtil attaches the result to root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MusicAcMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MusicAcMainBinding>inflate(inflater, R.layout.music_ac_main, root, attachToRoot, bindingComponent);
    }
    public static MusicAcMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MusicAcMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then builds the binding through bind so the
        // tag check still applies.
        return bind(inflater.inflate(R.layout.music_ac_main, null, false), bindingComponent);
    }
    public static MusicAcMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MusicAcMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry its layout tag. The constructor clears that tag on the root,
        // so binding the same view a second time, or binding any other view, throws here before a
        // binding is built.
        if (!"layout/music_ac_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MusicAcMainBinding(bindingComponent, view);
    }
}
