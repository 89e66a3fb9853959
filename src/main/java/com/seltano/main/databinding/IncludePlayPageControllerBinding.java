/*
 * Binds a music player controller layout to a PlayViewModel. It holds the layout's views and
 * routes clicks on the mode, previous, play and next icons to the view model. It also copies the
 * view model's ObservablePlayer into the play icon's selected state, the seek bar and the two time
 * labels. Changes are tracked in the mDirtyFlags bit set: setPlayViewModel sets bit 2, a change
 * reported by the registered player sets bit 1, and invalidateAll sets bit 4. Each of these asks
 * for a rebind, and executeBindings then reads and clears the bits and updates only the views
 * those bits cover. The player is registered for change callbacks inside executeBindings, so it is
 * observed only after a binding pass has run.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel;

import com.seltano.main.R;

public class IncludePlayPageControllerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivMode;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPrev;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final LinearLayout layoutController;
    @NonNull
    public final AppCompatSeekBar sbProgress;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvTotalTime;
    /**
     * Each listener is created on first need and then reused; every binding pass re-points it at
     * the current view model instead of allocating a new one.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;
    private OnClickListenerImpl3 mAndroidViewViewOnCl3;
    private PlayViewModel mPlayViewModel;
    /**
     * Bit 1 means the player reported a change, bit 2 means the view model was replaced, and bit 4
     * means a full refresh.
     */
    private long mDirtyFlags;

    public IncludePlayPageControllerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All bits are set while the fields are being assigned; invalidateAll below replaces them
        // with bit 4 so the first pass refreshes everything.
        this.mDirtyFlags = -1L;
        // Fills 9 slots: slot 0 is the root, and slots 1 to 7 are views found by their binding
        // tags. Slot 8 is ivVoice, found by id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivMode = (ImageView) bindings[4];
        // Clears the binding marker tag once the view is mapped. ivVoice keeps its tag because it
        // was found by id rather than by tag.
        this.ivMode.setTag(null);
        this.ivNext = (ImageView) bindings[7];
        this.ivNext.setTag(null);
        this.ivPlay = (ImageView) bindings[6];
        this.ivPlay.setTag(null);
        this.ivPrev = (ImageView) bindings[5];
        this.ivPrev.setTag(null);
        this.ivVoice = (ImageView) bindings[8];
        this.layoutController = (LinearLayout) bindings[0];
        this.layoutController.setTag(null);
        this.sbProgress = (AppCompatSeekBar) bindings[2];
        this.sbProgress.setTag(null);
        this.tvCurrentTime = (TextView) bindings[1];
        this.tvCurrentTime.setTag(null);
        this.tvTotalTime = (TextView) bindings[3];
        this.tvTotalTime.setTag(null);
        // Ties this binding instance to the root view so it can be looked up from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 4 matches both the 7 and 6 masks in executeBindings, so
            // listeners and player values are all pushed.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or change callback until executeBindings clears the
            // flags.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 9 belongs to this layout. Any other id returns false so the caller knows
     * the variable was not applied.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 9:
                this.setPlayViewModel((PlayViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setPlayViewModel(@Nullable PlayViewModel PlayViewModel) {
        // The view model itself is not registered for change callbacks; only its player is
        // registered, in executeBindings. Replacing the view model therefore relies on bit 2
        // below.
        this.mPlayViewModel = PlayViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Tells listeners of this binding that variable 9 changed before the rebind is scheduled.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public PlayViewModel getPlayViewModel() {
        return this.mPlayViewModel;
    }

    /**
     * Local field 0 is the slot executeBindings registers the player into; changes from any other
     * slot are ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeMusicPlayer((ObservablePlayer)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Only field id 0 marks bit 1. Returning true tells the base class that the views need a
     * rebind, and false drops the notification.
     */
    private boolean onChangeMusicPlayer(ObservablePlayer MusicPlayer, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and clears the flags under the lock, so a change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // These defaults are what the views receive when the view model or its player is null:
        // zero duration and progress, null texts, not playing and no click listeners.
        int musicPlayerDuration = 0;
        OnClickListenerImpl mPlayViewModelOnClickMusicNextAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 mPlayViewModelOnClickMusicPrevAndroidViewViewOnClickListener = null;
        String musicPlayerMaxTime = null;
        int musicPlayerProgress = 0;
        ObservablePlayer mPlayViewModelMusicPlayer = null;
        String musicPlayerCurrentTime = null;
        boolean musicPlayerIsPlay = false;
        OnClickListenerImpl1 mPlayViewModelOnClickModeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 mPlayViewModelOnClickMusicPlayAndroidViewViewOnClickListener = null;
        PlayViewModel playViewModel = this.mPlayViewModel;
        // The 6 mask decides this step: listeners are rebuilt only for bit 2 or 4. For example, a
        // player-only change with flags 1 gives 7&1=1 but 6&1=0, so the existing listeners are
        // kept.
        if ((7L & dirtyFlags) != 0L && (6L & dirtyFlags) != 0L && playViewModel != null) {
            if (this.mAndroidViewViewOnCl == null) {
                this.mAndroidViewViewOnCl = new OnClickListenerImpl();
            }

            // setValue returns the listener itself because playViewModel is non-null here. When
            // the view model is null this block is skipped and the listener variables stay null.
            mPlayViewModelOnClickMusicNextAndroidViewViewOnClickListener = this.mAndroidViewViewOnCl.setValue(playViewModel);
            if (this.mAndroidViewViewOnCl1 == null) {
                this.mAndroidViewViewOnCl1 = new OnClickListenerImpl1();
            }

            mPlayViewModelOnClickModeAndroidViewViewOnClickListener = this.mAndroidViewViewOnCl1.setValue(playViewModel);
            if (this.mAndroidViewViewOnCl2 == null) {
                this.mAndroidViewViewOnCl2 = new OnClickListenerImpl2();
            }

            mPlayViewModelOnClickMusicPlayAndroidViewViewOnClickListener = this.mAndroidViewViewOnCl2.setValue(playViewModel);
            if (this.mAndroidViewViewOnCl3 == null) {
                this.mAndroidViewViewOnCl3 = new OnClickListenerImpl3();
            }

            mPlayViewModelOnClickMusicPrevAndroidViewViewOnClickListener = this.mAndroidViewViewOnCl3.setValue(playViewModel);
        }

        if ((7L & dirtyFlags) != 0L) {
            if (playViewModel != null) {
                // Reads the player from the view model on every pass that has a dirty bit, so a
                // replaced view model or a player change both reach the views.
                mPlayViewModelMusicPlayer = playViewModel.getMusicPlayer();
            }

            // Moves local field 0 to the current player, or to null, so changes from a previously
            // bound player no longer reach onChangeMusicPlayer.
            this.updateRegistration(0, mPlayViewModelMusicPlayer);
            if (mPlayViewModelMusicPlayer != null) {
                musicPlayerDuration = mPlayViewModelMusicPlayer.getDuration();
                musicPlayerMaxTime = mPlayViewModelMusicPlayer.getMaxTime();
                musicPlayerProgress = mPlayViewModelMusicPlayer.getProgress();
                musicPlayerCurrentTime = mPlayViewModelMusicPlayer.getCurrentTime();
                musicPlayerIsPlay = mPlayViewModelMusicPlayer.isPlay();
            }
        }

        if ((6L & dirtyFlags) != 0L) {
            // Passing null listeners here, after the view model was set to null, removes the click
            // handlers from the four icons.
            this.ivMode.setOnClickListener(mPlayViewModelOnClickModeAndroidViewViewOnClickListener);
            this.ivNext.setOnClickListener(mPlayViewModelOnClickMusicNextAndroidViewViewOnClickListener);
            this.ivPlay.setOnClickListener(mPlayViewModelOnClickMusicPlayAndroidViewViewOnClickListener);
            this.ivPrev.setOnClickListener(mPlayViewModelOnClickMusicPrevAndroidViewViewOnClickListener);
        }

        if ((7L & dirtyFlags) != 0L) {
            // Runs for any dirty bit; with a null player it resets the views to unselected, a
            // zero-length seek bar and empty labels.
            this.ivPlay.setSelected(musicPlayerIsPlay);
            // The max is set before the progress because SeekBar clamps progress to its current
            // max. For example, with an old max of 100 and a new duration of 300, a progress of
            // 250 set first would be cut to 100.
            this.sbProgress.setMax(musicPlayerDuration);
            SeekBarBindingAdapter.setProgress(this.sbProgress, musicPlayerProgress);
            TextViewBindingAdapter.setText(this.tvCurrentTime, musicPlayerCurrentTime);
            TextViewBindingAdapter.setText(this.tvTotalTime, musicPlayerMaxTime);
        }

    }

    @NonNull
    public static IncludePlayPageControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component, optionally into a parent; DataBindingUtil
        // resolves the layout to this binding class.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePlayPageControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludePlayPageControllerBinding)DataBindingUtil.inflate(inflater, R.layout.include_play_page_controller, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludePlayPageControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePlayPageControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below also
        // applies to this path.
        return bind(inflater.inflate(R.layout.include_play_page_controller, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static IncludePlayPageControllerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludePlayPageControllerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including an untagged one,
        // throws before a binding is built.
        if (!"layout/include_play_page_controller_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IncludePlayPageControllerBinding(bindingComponent, view);
        }
    }



    /**
     * Each of the four listener classes forwards a click to one PlayViewModel method; this one
     * calls onClickMusicNext.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PlayViewModel value;

        public OnClickListenerImpl setValue(PlayViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller clear a view's listener instead
            // of installing one that has no target.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Uses whichever view model the latest binding pass stored through setValue.
            this.value.onClickMusicNext(arg0);
        }
    }

    /**
     * Forwards clicks on the mode icon to onClickMode.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PlayViewModel value;

        public OnClickListenerImpl1 setValue(PlayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMode(arg0);
        }
    }

    /**
     * Forwards clicks on the play icon to onClickMusicPlay.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private PlayViewModel value;

        public OnClickListenerImpl2 setValue(PlayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMusicPlay(arg0);
        }
    }

    /**
     * Forwards clicks on the previous icon to onClickMusicPrev.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private PlayViewModel value;

        public OnClickListenerImpl3 setValue(PlayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickMusicPrev(arg0);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only iv_voice is looked up by id, into slot 8, which is where the constructor reads
        // ivVoice from.
        sViewsWithIds.put(R.id.iv_voice, 8);
    }
}
