/*
 * Binds a list row layout to an ItemSongViewModel, writing its title and artist into two text
 * views. The constructor locates the views in the inflated layout, then marks everything dirty.
 * setItemSong, or an observed change on the model, sets a dirty bit and asks for a rebind.
 * executeBindings later consumes the bits and copies the values. The dirty flag word is shared
 * state guarded by synchronizing on the binding, so setters and change callbacks can set bits from
 * any thread while the view update happens in one pass.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlibdemo.kit.imgview.CircleImageView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemSongViewModel;

import com.seltano.main.R;

public class ItemTagBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id rather than by tag; the static block maps
     * the image and checkbox ids to binding slots 3 and 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final TextView artistName;
    public final CheckBox checkbox;
    public final CircleImageView ivMusic;
    private final LinearLayout mboundView0;
    public final TextView musicName;
    // variables
    private ItemSongViewModel mItemSong;
    // dirty flags: all bits set until the first invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills a five-slot array from the view tree; the slot indices must match the static id
        // map and the layout's tags, or the casts below pick the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.artistName = (TextView) bindings[2];
        // Clears the binding marker tag that mapBindings used to find this view.
        this.artistName.setTag(null);
        this.checkbox = (CheckBox) bindings[4];
        this.ivMusic = (CircleImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.musicName = (TextView) bindings[1];
        this.musicName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything; executeBindings tests the mask 0x3, so either this
            // bit or the model bit 0x1 triggers the text update.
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
        // Only variable id 4 is handled; a value of another type throws ClassCastException here,
        // and any other id returns false.
        case 4 :
            setItemSong((ItemSongViewModel) variable);
            return true;
        default :
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemSong(ItemSongViewModel ItemSong) {
        // Registers as listener on the new model in local slot 0, dropping the old registration,
        // so its change notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, ItemSong);
        this.mItemSong = ItemSong;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public ItemSongViewModel getItemSong() {
        return mItemSong;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemSong((ItemSongViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSong(ItemSongViewModel ItemSong, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty and returns true; other field ids return false
            // and cause no rebind.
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
        // Copying and clearing the flags under the lock means a change that arrives during this
        // bind sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSongTitle = null;
        java.lang.String itemSongArtist = null;
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemSongViewModel itemSong = mItemSong;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model both strings stay null, so setText clears the two labels. Example:
                // setItemSong(null) leaves flags at 0x1, and since 0x1 & 0x3 != 0 both labels go
                // blank.
                if (itemSong != null) {
                    // read itemSong.title
                    itemSongTitle = itemSong.getTitle();
                    // read itemSong.artist
                    itemSongArtist = itemSong.getArtist();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistName, itemSongArtist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.musicName, itemSongTitle);
        }
    }

    static {
        sViewsWithIds.put(R.id.iv_music, 3);
        sViewsWithIds.put(R.id.checkbox, 4);
    }
    public static ItemTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTagBinding)DataBindingUtil.<ItemTagBinding>inflate(inflater, R.layout.item_tag, root, attachToRoot, bindingComponent);
    }
    public static ItemTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTagBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.item_tag, null, false), bindingComponent);
    }
    public static ItemTagBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTagBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout; a view from any other layout is
        // rejected with RuntimeException.
        if (!"layout/item_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTagBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemSong
        flag 1 (0x2L): null
    flag mapping end*/
}
