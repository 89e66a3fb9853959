/*
 * Data binding for a layout with an included toolbar, a select-all check box and a name field.
 * Setting the view model, or a change to its allPick flag, records dirty bits and requests a
 * rebind. executeBindings then reads the model, re-registers the observer on allPick, and pushes
 * its value and the click handler onto the check box. The included toolbar's binding is
 * invalidated, checked and executed together with this one.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.TabViewModel;

import com.seltano.main.R;

/**
 * Binds the ac_music_tab layout to a TabViewModel: the select-all box shows allPick and calls
 * allPickClick. Dirty bits: 0x1 allPick changed, 0x2 view model replaced, 0x4 full invalidation.
 */
public class AcMusicTabBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The tab_toolbar include sits directly in the root (slot 0); its binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"tab_toolbar"},
                new int[] {1},
                new int[] {R.layout.tab_toolbar});
        // Only tab_name is found by id and exposed; the check box has no entry here and is located
        // by its binding tag into slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_name, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CheckBox mboundView2;
    @NonNull
    public final TabToolbarBinding tabToolbar;
    @NonNull
    public final EditText tabName;
    // variables
    private TabViewModel mTagViewModel;
    // listeners
    private OnClickListenerImpl mAllPickClickListener;
    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public AcMusicTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: 0 for the allPick ObservableBoolean.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags removes the markers used during mapping so they are not left on the
        // views.
        this.mboundView0.setTag(null);
        this.tabToolbar = (TabToolbarBinding) bindings[1];
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.tabName = (EditText) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, since 0x4 alone covers every binding.
            mDirtyFlags = 0x4L;
        }
        // The include keeps its own flags, so it must be invalidated separately.
        tabToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar include also counts as pending here.
        return tabToolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is this layout's id for tagViewModel.
        if (10 == variableId) {
            setTagViewModel((TabViewModel) variable);
            return true;
        }
        return false;
    }

    public void setTagViewModel(@Nullable TabViewModel TagViewModel) {
        this.mTagViewModel = TagViewModel;
        synchronized (this) {
            // 0x2 makes the next executeBindings re-read allPick and rebuild the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public TabViewModel getTagViewModel() {
        return mTagViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is allPick; only the catch-all field id 0 marks it dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabViewModel tagViewModel = mTagViewModel;
        ObservableBoolean tagViewModelAllPick = null;
        boolean tagViewModelAllPickGet = false;
        View.OnClickListener tagViewModelAllPickClickListener = null;

        // Example: allPick toggles, onFieldChange sets 0x1, so this block runs and the box's
        // checked state is refreshed; 0x1 & 0x6 is 0, so the click listener is left as is.
        if ((dirtyFlags & 0x7L) != 0) {
            if (tagViewModel != null) {
                // read tagViewModel.allPick
                tagViewModelAllPick = tagViewModel.allPick;
            }
            // Moves observer slot 0 onto the current allPick object and drops the old one; with a
            // null model it receives null, so nothing is observed.
            updateRegistration(0, tagViewModelAllPick);
            if (tagViewModelAllPick != null) {
                // read tagViewModel.allPick.get()
                tagViewModelAllPickGet = tagViewModelAllPick.get();
            }
            // The listener depends only on the model, so a mere allPick change skips it.
            if ((dirtyFlags & 0x6L) != 0 && tagViewModel != null) {
                // read tagViewModel::allPickClick
                tagViewModelAllPickClickListener = ((mAllPickClickListener == null) ? (mAllPickClickListener = new OnClickListenerImpl()) : mAllPickClickListener).setValue(tagViewModel);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, tagViewModelAllPickGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model the listener is null, which removes the click handler.
            this.mboundView2.setOnClickListener(tagViewModelAllPickClickListener);
        }
        // Runs the include's pending bindings after this layout's.
        executeBindingsOn(tabToolbar);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TabViewModel value;

        /**
         * Returning null for a null model lets the caller clear the box's listener instead of
         * installing one with no target.
         */
        public OnClickListenerImpl setValue(TabViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null here, because setValue hands this object out only when it holds a
            // model.
            this.value.allPickClick(arg0);
        }
    }

    @NonNull
    public static AcMusicTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcMusicTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AcMusicTabBinding>inflate(inflater, R.layout.ac_music_tab, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AcMusicTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcMusicTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.ac_music_tab, null, false), bindingComponent);
    }

    @NonNull
    public static AcMusicTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcMusicTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from ac_music_tab, judged by the layout tag on its root.
        if (!"layout/ac_music_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcMusicTabBinding(bindingComponent, view);
    }
}
