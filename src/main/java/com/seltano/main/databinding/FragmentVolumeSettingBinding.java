/*
 * Binds the fragment_volume_setting layout to a VolumeSettingViewModel: it shows the partition
 * index text, puts the volume on a seek bar and the checked state on a switch, and sends clicks on
 * three views to the model's volumnUp, volumnDown and editName. Setting the model sets a dirty bit
 * and requests a rebind; executeBindings then reads every value and listener from the model and
 * applies them in one pass. Three listener objects hold the current model; each is created once
 * and given the new model on later passes. No observed objects are registered, so changes inside
 * the model reach the views only when setItemVolume, setVariable or invalidateAll marks the
 * binding dirty.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltano.main.R;

public class FragmentVolumeSettingBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no includes, so null is passed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // swiperefreshlayout and listview carry no bound values and are found by id in slots 6 and
        // 7; slots 0 to 5 hold the root and the views that receive values.
        sViewsWithIds.put(R.id.swiperefreshlayout, 6);
        sViewsWithIds.put(R.id.listview, 7);
    }
    // views
    public final android.widget.ImageView imageView;
    public final android.widget.ListView listview;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView tvPartitionIndex;
    private final android.widget.ImageView ivVolumeDown;
    public final android.support.v7.widget.AppCompatSeekBar seekBar;
    public final android.support.v4.widget.SwipeRefreshLayout swiperefreshlayout;
    public final android.support.v7.widget.SwitchCompat switchCompat;
    // variables
    private cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel mItemVolume;
    // listeners
    private OnClickListenerImpl mVolumeDownListener;
    private OnClickListenerImpl1 mVolumeUpListener;
    private OnClickListenerImpl2 mEditNameListener;

    public FragmentVolumeSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed-object slots: this binding never calls updateRegistration.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[4];
        this.imageView.setTag(null);
        this.listview = (android.widget.ListView) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPartitionIndex = (android.widget.TextView) bindings[1];
        this.tvPartitionIndex.setTag(null);
        this.ivVolumeDown = (android.widget.ImageView) bindings[2];
        this.ivVolumeDown.setTag(null);
        this.seekBar = (android.support.v7.widget.AppCompatSeekBar) bindings[3];
        this.seekBar.setTag(null);
        this.swiperefreshlayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[6];
        this.switchCompat = (android.support.v7.widget.SwitchCompat) bindings[5];
        this.switchCompat.setTag(null);
        setRootTag(root);
        // Sets flag 1 so the first pass runs even before a model is set. With a null model, each
        // view gets its default: no text, progress 0, unchecked and no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with flag 1 (0x2), which the 0x3 mask in
                // executeBindings catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 5: id of the itemVolume variable
            if (5 == variableId) {
                setItemVolume((cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel) variable);
            }
        else {
            // Any other id is not a variable of this layout, and the false result tells the caller
            // so.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemVolume(cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel ItemVolume) {
        this.mItemVolume = ItemVolume;
        synchronized(this) {
            // Flag 0 (0x1) is enough for a full reread, since 0x1 & 0x3 is non-zero.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 5 that setVariable checks, so anything observing this binding sees the
        // change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel getItemVolume() {
        return mItemVolume;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step keeps bits set by a concurrent
            // setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemVolumeVolumn = 0;
        java.lang.String itemVolumePartitionIndex = null;
        boolean itemVolumeChecked = false;
        OnClickListenerImpl1 volumeUpAndroidViewViewOnClickListenerMVolumeUp = null;
        OnClickListenerImpl2 editNameAndroidViewViewOnClickListenerMEditName = null;
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel itemVolume = mItemVolume;
        OnClickListenerImpl volumeDownAndroidViewViewOnClickListenerMVolumeDown = null;

        // 0x3 covers both flags, so a new model or an invalidate rereads every value. For example,
        // after setItemVolume, 0x1 & 0x3 = 0x1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, all locals keep their defaults and the three listeners stay
                // null, so clicks are cleared instead of reaching an older model.
                if (itemVolume != null) {
                    // read ItemVolume::volumn
                    itemVolumeVolumn = itemVolume.volumn();
                    // read ItemVolume::volumnDown
                    volumeDownAndroidViewViewOnClickListenerMVolumeDown = (((mVolumeDownListener == null) ? (mVolumeDownListener = new OnClickListenerImpl()) : mVolumeDownListener).setValue(itemVolume));
                    // read ItemVolume::partitionIndex
                    itemVolumePartitionIndex = itemVolume.getPartitionIndex();
                    // read ItemVolume::checked
                    itemVolumeChecked = itemVolume.isChecked();
                    // read ItemVolume::volumnUp
                    volumeUpAndroidViewViewOnClickListenerMVolumeUp = (((mVolumeUpListener == null) ? (mVolumeUpListener = new OnClickListenerImpl1()) : mVolumeUpListener).setValue(itemVolume));
                    // read ItemVolume::editName
                    editNameAndroidViewViewOnClickListenerMEditName = (((mEditNameListener == null) ? (mEditNameListener = new OnClickListenerImpl2()) : mEditNameListener).setValue(itemVolume));
                }
        }
        // Values are applied only after all reads, so every view reflects the same model.
        if ((dirtyFlags & 0x3L) != 0) {

            // Volume-up goes on imageView, volume-down on ivVolumeDown, and editName on the
            // partition text itself.
            this.imageView.setOnClickListener(volumeUpAndroidViewViewOnClickListenerMVolumeUp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPartitionIndex, itemVolumePartitionIndex);
            this.tvPartitionIndex.setOnClickListener(editNameAndroidViewViewOnClickListenerMEditName);
            this.ivVolumeDown.setOnClickListener(volumeDownAndroidViewViewOnClickListenerMVolumeDown);
            // The volume is passed as an int progress and interpreted within the seek bar's own
            // range.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, itemVolumeVolumn);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchCompat, itemVolumeChecked);
        }
    }

    public static FragmentVolumeSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVolumeSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves R.layout.fragment_volume_setting to this class and attaches the
        // result to root if attachToRoot is true.
        return (FragmentVolumeSettingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_volume_setting, root,
                attachToRoot, bindingComponent);
    }

    public static FragmentVolumeSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVolumeSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, so bind checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_volume_setting, null, false), bindingComponent);
    }

    public static FragmentVolumeSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVolumeSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of fragment_volume_setting carries this tag. Any other view, including one
        // whose tag is null, throws before any view is mapped.
        if (!"layout/fragment_volume_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVolumeSettingBinding(bindingComponent, view);
    }

    /**
     * Holds the model for volumnDown. setValue returns null for a null model, so no listener gets
     * attached, and the binding reuses one instance by swapping its value.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel value;
        public OnClickListenerImpl setValue(cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model last given to setValue; the binding attaches this object only while
            // that model is non-null.
            this.value.volumnDown(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it calls volumnUp; the binding attaches it to
     * imageView.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel value;
        public OnClickListenerImpl1 setValue(cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.volumnUp(arg0); 
        }
    }
    /**
     * Same pattern again for editName; the binding attaches it to the partition index text.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel value;
        public OnClickListenerImpl2 setValue(cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.editName(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemVolume
        flag 1 (0x2L): null
    flag mapping end*/
}
