/*
 * Binds the fragment_player layout to a PlayViewModel: it finds the views by index, shows the
 * music player's title and artist in two text views, and passes the view model on to the included
 * play-page controller binding. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * refreshes only the views whose bits were set. The nested controller binding is invalidated,
 * checked for pending work and executed along with this one, so the two stay in step.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alrevan.smarthome.smartlib.bean.music.ObservablePlayer;

import com.seltano.main.R;

public class FragmentPlayerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 slots match the count passed to mapBindings; slot 1 (llContent) holds the
        // include, whose binding lands in slot 4 and is read back as musicController.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"include_play_page_controller"},
            new int[] {4},
            new int[] {R.layout.include_play_page_controller});
        // Views with no bound value that are still exposed as fields get fixed slots 5 to 10 here,
        // keyed by their resource ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.iv_play_page_bg, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.album_cover_view, 8);
        sViewsWithIds.put(R.id.source_type, 9);
        sViewsWithIds.put(R.id.sound_type, 10);
    }
    // views
    public final cn.alrevan.smarthome.smartlibdemo.widget.musiccover.AlbumCoverView albumCoverView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivBg;
    public final android.widget.ImageView ivPlayPageBg;
    public final android.widget.LinearLayout llContent;
    private final android.widget.FrameLayout rootLayout;
    public final com.seltano.main.databinding.IncludePlayPageControllerBinding musicController;
    public final android.widget.ImageView soundType;
    public final android.widget.ImageView sourceType;
    public final android.widget.TextView tvArtist;
    public final android.widget.TextView tvTitle;
    // variables
    private cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel mPlayViewModel;

    public FragmentPlayerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed-object slots: 0 for the included controller and 1 for the
        // ObservablePlayer, which match the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.albumCoverView = (cn.alrevan.smarthome.smartlibdemo.widget.musiccover.AlbumCoverView) bindings[8];
        this.ivBack = (android.widget.ImageView) bindings[7];
        this.ivBg = (android.widget.ImageView) bindings[5];
        this.ivPlayPageBg = (android.widget.ImageView) bindings[6];
        this.llContent = (android.widget.LinearLayout) bindings[1];
        // Views that receive bound values have their tag cleared once they are mapped; views
        // exposed only by id keep theirs.
        this.llContent.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicController = (com.seltano.main.databinding.IncludePlayPageControllerBinding) bindings[4];
        this.soundType = (android.widget.ImageView) bindings[10];
        this.sourceType = (android.widget.ImageView) bindings[9];
        this.tvArtist = (android.widget.TextView) bindings[3];
        this.tvArtist.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Starts with the bindings stale, so the first executeBindings fills in the title, the
        // artist and the controller's view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces all pending bits with flag 3 (0x8), which
                // falls inside both masks 0xe and 0xc, so a full refresh follows; from the
                // constructor this also overwrites the all-ones initial value.
                mDirtyFlags = 0x8L;
        }
        // The include keeps its own dirty state, so it has to be invalidated separately.
        musicController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested controller counts as pending for this binding too.
        if (musicController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 9: id of the playViewModel variable
            if (9 == variableId) {
                setPlayViewModel((cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel) variable);
            }
        else {
            // Any other id is not a variable of this layout, and the false result tells the caller
            // so.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayViewModel(cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel PlayViewModel) {
        this.mPlayViewModel = PlayViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is inside both 0xe and 0xc, so the next pass rereads the player and
            // also hands the new model to the controller.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id 9 that setVariable checks, so anything observing this binding sees the
        // change.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel getPlayViewModel() {
        return mPlayViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false and
        // leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeMusicControl((com.seltano.main.databinding.IncludePlayPageControllerBinding) object, fieldId);
            case 1 :
                return onChangeMusicPlayer((ObservablePlayer) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMusicControl(com.seltano.main.databinding.IncludePlayPageControllerBinding MusicControl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 (a whole-object change) is handled. It sets flag 0 (0x1),
                        // which lies outside 0xe and 0xc, so the next pass updates none of this
                        // binding's own views but still executes the controller at the end.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMusicPlayer(ObservablePlayer MusicPlayer, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A player change sets flag 1 (0x2). Since 0x2 & 0xe is non-zero, the
                        // title and artist are reread, but 0x2 & 0xc is zero, so the controller's
                        // model is not set again.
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
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this pass leaves fresh bits for another pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String musicPlayerTitle = null;
        java.lang.String musicPlayerArtist = null;
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.PlayViewModel playViewModel = mPlayViewModel;
        ObservablePlayer musicPlayer = null;

        // 0xe covers flags 1 to 3: a player change, a new view model or a full invalidate. For
        // example, dirtyFlags 0x4 gives 0x4 & 0xe = 0x4, so the player is read.
        if ((dirtyFlags & 0xeL) != 0) {



                if (playViewModel != null) {
                    // read musicPlayer
                    musicPlayer = playViewModel.getMusicPlayer();
                }
                // Registers the current player in slot 1, in place of any earlier one, so its
                // later changes reach onChangeMusicPlayer; with a null model, null is registered.
                updateRegistration(1, musicPlayer);


                // A null player leaves the title and artist null, so both text views are set to
                // null.
                if (musicPlayer != null) {
                    // read musicPlayer.title
                    musicPlayerTitle = musicPlayer.getTitle();
                    // read musicPlayer.artist
                    musicPlayerArtist = musicPlayer.getArtist();
                }
        }
        // 0xc covers only flags 2 and 3, so the controller gets the model when the model is
        // replaced or everything is invalidated, not on every player change.
        if ((dirtyFlags & 0xcL) != 0) {

            this.musicController.setPlayViewModel(playViewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, musicPlayerArtist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, musicPlayerTitle);
        }
        // Runs the controller's pending bindings on every pass, whatever the flags, so its views
        // update in the same pass as this binding's.
        musicController.executePendingBindings();
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves R.layout.fragment_player to this class and attaches the result
        // to root if attachToRoot is true.
        return (FragmentPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_player, root, attachToRoot,
                bindingComponent);
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_player, null, false), bindingComponent);
    }

    public static FragmentPlayerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlayerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of fragment_player carries this tag. Any other view, including one whose tag is
        // null, throws before any view is mapped.
        if (!"layout/fragment_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayerBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): musicControl
        flag 1 (0x2L): musicPlayer
        flag 2 (0x4L): playViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
