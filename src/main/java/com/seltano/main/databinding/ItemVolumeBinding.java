/*
 * Binds a volume row layout to an ItemVolumeViewModel. A text view shows the partition index, a
 * seek bar shows the volume and a switch shows the checked state, while two image views forward
 * clicks to the model's volumnDown and volumnUp. Setting the model, or an observed change on it,
 * sets a dirty bit under a lock. executeBindings then takes the bits, reads every value from the
 * model and writes them to the views in one pass. Clicks go through two cached listener objects
 * that are re-pointed at the current model on each bind rather than created anew.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemVolumeViewModel;

import com.seltano.main.R;

public class ItemVolumeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view here has a binding expression, so all six are located by their binding tags and
     * no id map is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final ImageView mboundView2;
    private final AppCompatSeekBar mboundView3;
    private final ImageView mboundView4;
    public final SwitchCompat switchCompat;
    // variables
    private ItemVolumeViewModel mItemVolume;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnClickListener;
    /**
     * Cached listener that calls volumnUp, with the same lifecycle as the one above.
     */
    private OnClickListenerImpl1 mAndroidViewViewOnClickListener1;
    // dirty flags: all bits set until the first invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemVolumeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots: the root layout, text, down image, seek bar, up image and switch, in the
        // order the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatSeekBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.switchCompat = (SwitchCompat) bindings[5];
        this.switchCompat.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full rebind; together with the model bit 0x1 it makes up the mask
            // 0x3 tested in executeBindings.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        // Only variable id 5 is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        case 5 :
            setItemVolume((ItemVolumeViewModel) variable);
            return true;
        default :
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemVolume(ItemVolumeViewModel ItemVolume) {
        // Moves the change listener from the previous model to this one in local slot 0, so model
        // notifications arrive at onFieldChange.
        updateRegistration(0, ItemVolume);
        this.mItemVolume = ItemVolume;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public ItemVolumeViewModel getItemVolume() {
        return mItemVolume;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemVolume((ItemVolumeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemVolume(ItemVolumeViewModel ItemVolume, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; notifications for other field ids are
            // ignored.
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
        // Taking and clearing the flags under the lock lets changes raised while binding schedule
        // a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemVolumeViewModel itemVolume = mItemVolume;
        // These defaults apply when the model is null: progress 0, switch unchecked, text null and
        // no click listeners.
        int itemVolumeVolumn = 0;
        boolean itemVolumeChecked = false;
        java.lang.String itemVolumePartitionIndex = null;
        android.view.View.OnClickListener itemVolumeVolumnUpAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener itemVolumeVolumnDownAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (itemVolume != null) {
                    // read itemVolume.volumn()
                    itemVolumeVolumn = itemVolume.volumn();
                    // read itemVolume::volumnDown
                    itemVolumeVolumnDownAndroidViewViewOnClickListener = (((mAndroidViewViewOnClickListener == null) ? (mAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mAndroidViewViewOnClickListener).setValue(itemVolume));
                    // read itemVolume.partitionIndex
                    itemVolumePartitionIndex = itemVolume.getPartitionIndex();
                    // read itemVolume.checked
                    itemVolumeChecked = itemVolume.isChecked();
                    // read itemVolume::volumnUp
                    itemVolumeVolumnUpAndroidViewViewOnClickListener = (((mAndroidViewViewOnClickListener1 == null) ? (mAndroidViewViewOnClickListener1 = new OnClickListenerImpl1()) : mAndroidViewViewOnClickListener1).setValue(itemVolume));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemVolumePartitionIndex);
            // When no model is set this passes null, which removes any earlier click listener from
            // the down image.
            this.mboundView2.setOnClickListener(itemVolumeVolumnDownAndroidViewViewOnClickListener);
            // Example: after setItemVolume with a model whose volumn() returns 30, flags are 0x1;
            // since 0x1 & 0x3 != 0, the seek bar progress is set to 30.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView3, itemVolumeVolumn);
            this.mboundView4.setOnClickListener(itemVolumeVolumnUpAndroidViewViewOnClickListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchCompat, itemVolumeChecked);
        }
    }

    public static ItemVolumeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemVolumeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemVolumeBinding)DataBindingUtil.<ItemVolumeBinding>inflate(inflater, R.layout.item_volume, root, attachToRoot, bindingComponent);
    }
    public static ItemVolumeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemVolumeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_volume, null, false), bindingComponent);
    }
    public static ItemVolumeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemVolumeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_volume_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVolumeBinding(bindingComponent, view);
    }

    // forwards clicks to itemVolume.volumnUp
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ItemVolumeViewModel value;

        public OnClickListenerImpl1 setValue(ItemVolumeViewModel value) {
            this.value = value;
            // Stores the model and returns itself, or returns null for a null model so that no
            // listener is installed.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is the model most recently passed to setValue by executeBindings.
            this.value.volumnUp(arg0);
        }
    }

    // forwards clicks to itemVolume.volumnDown
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ItemVolumeViewModel value;

        public OnClickListenerImpl setValue(ItemVolumeViewModel value) {
            this.value = value;
            // Same contract as the volume-up listener: a null model gives a null listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.volumnDown(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): itemVolume
        flag 1 (0x2L): null
    flag mapping end*/
}
