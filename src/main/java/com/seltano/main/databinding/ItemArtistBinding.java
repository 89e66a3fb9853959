/*
 * Binds an artist list item layout to an ItemArtistViewModel and shows the model's artist string
 * in the artistName text view. setItemArtist registers the model for change callbacks and marks
 * dirty bit 1. A reported change marks bit 1 again, and invalidateAll marks bit 2. executeBindings
 * clears the bits and, if any were set, rewrites the text. The circle image and tips image are
 * only held by id and are not updated.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlibdemo.kit.imgview.CircleImageView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemArtistViewModel;

import com.seltano.main.R;

public class ItemArtistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views found by id instead of by binding tag: iv_music and tips_img.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView artistName;
    @NonNull
    public final CircleImageView ivMusic;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView tipsImg;
    private ItemArtistViewModel mItemArtist;
    /**
     * Bit 1 tracks a replaced or changed view model and bit 2 a full refresh. Both fall inside the
     * mask 3 that executeBindings checks.
     */
    private long mDirtyFlags;

    public ItemArtistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Fills 4 slots: 0 is the root layout, 1 is the text view with the bound text, and 2 and 3
        // are the image views looked up by id.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.artistName = (TextView) bindings[1];
        // Drops the binding marker tag from tag-mapped views; the id-mapped image views are left
        // untouched.
        this.artistName.setTag(null);
        this.ivMusic = (CircleImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tipsImg = (ImageView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 lies inside mask 3, so the pass scheduled from the constructor always writes
            // the text.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 2 is the only one this layout takes; other ids return false.
            case 2:
                this.setItemArtist((ItemArtistViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setItemArtist(@Nullable ItemArtistViewModel ItemArtist) {
        // Registering first replaces whatever model held local field 0, so a previously bound
        // model can no longer trigger rebinds here.
        this.updateRegistration(0, ItemArtist);
        this.mItemArtist = ItemArtist;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ItemArtistViewModel getItemArtist() {
        return this.mItemArtist;
    }

    /**
     * Local field 0 is the slot setItemArtist uses; anything else is reported as unchanged.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeItemArtist((ItemArtistViewModel)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Field id 0 marks bit 1 and returns true so the base class requests a rebind; other field ids
     * return false and change nothing.
     */
    private boolean onChangeItemArtist(ItemArtistViewModel ItemArtist, int fieldId) {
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
        // The flags are read and zeroed under the lock, so a change during the pass is kept for
        // the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemArtistViewModel ItemArtist = this.mItemArtist;
        String itemArtistArtist = null;
        // A null model leaves the text null. For example, after setItemArtist(null) the flags are
        // 1, 3&1 is non-zero, and the label is cleared.
        if ((dirtyFlags & 3L) != 0L && ItemArtist != null) {
            itemArtistArtist = ItemArtist.getArtist();
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.artistName, itemArtistArtist);
        }

    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemArtistBinding)DataBindingUtil.inflate(inflater, R.layout.item_artist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArtistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, so the layout tag is verified on
        // this path as well.
        return bind(inflater.inflate(R.layout.item_artist, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ItemArtistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArtistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with the item_artist layout marker is accepted; any other tag, or
        // none, raises a RuntimeException.
        if (!"layout/item_artist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemArtistBinding(bindingComponent, view);
        }
    }



    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are the indexes the constructor reads ivMusic and tipsImg from.
        sViewsWithIds.put(R.id.iv_music, 2);
        sViewsWithIds.put(R.id.tips_img, 3);
    }
}
