/*
 * Binds one song row to an ItemSongViewModel, showing the title and artist and coloring both texts
 * by the model's isChecked flag. Two observed objects are tracked: slot 0 is the model passed to
 * setItemSong, and slot 1 is its isChecked ObservableBoolean. Their change callbacks set dirty
 * bits 0x1 and 0x2. executeBindings snapshots those bits and refreshes only what they cover, so
 * toggling isChecked recolors the texts without rewriting them, and the static inflate and bind
 * methods create the binding from the item_song layout.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlibdemo.kit.imgview.CircleImageView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemSongViewModel;

import com.seltano.main.R;

public class ItemSongBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views reached by id rather than by binding marker; each value is the index that view
     * takes in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_music, 3);
        sViewsWithIds.put(R.id.tips_img, 4);
    }

    // views
    public final TextView artistName;
    public final CircleImageView ivMusic;
    public final TextView musicName;
    public final ImageView tipsImg;
    private final LinearLayout itemLayout;
    // variables
    private ItemSongViewModel mItemSong;
    private long mDirtyFlags = -1;

    public ItemSongBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves the two observable slots that updateRegistration fills: 0 for the model
        // and 1 for isChecked.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.artistName = (TextView) bindings[2];
        this.artistName.setTag(null);
        // ivMusic and tipsImg are found by id, so their tags are left as they are, and
        // executeBindings writes nothing to them.
        this.ivMusic = (CircleImageView) bindings[3];
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.musicName = (TextView) bindings[1];
        this.musicName.setTag(null);
        this.tipsImg = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            case 4:
                setItemSong((ItemSongViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItemSong(ItemSongViewModel ItemSong) {
        // Moves the slot 0 listener from any previous model to this one, so notifications from the
        // new model reach onChangeItemSong; passing null drops the registration.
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
        // Slot numbers match those given to updateRegistration; returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeItemSong((ItemSongViewModel) object, fieldId);
            case 1:
                return onChangeIsChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemSong(ItemSongViewModel ItemSong, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; notifications for any other property id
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

    private boolean onChangeIsChecked(ObservableBoolean ItemSongIsChecked, int fieldId) {
        switch (fieldId) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSongArtist = null;
        cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemSongViewModel itemSong = mItemSong;
        boolean itemSongIsCheckedGet = false;
        java.lang.String itemSongTitle = null;
        int javaLangBooleanItemSongIsChecked = 0;
        int javaLangBooleanItemSongIsChecked1 = 0;
        android.databinding.ObservableBoolean itemSongIsChecked = null;

        // 0x1: itemSong changed, 0x2: isChecked changed, 0x4: full rebind
        if ((dirtyFlags & 0x7L) != 0) {


            // Text is reloaded only for 0x1 or 0x4, so a change to isChecked alone (0x2) skips
            // this step.
            if ((dirtyFlags & 0x5L) != 0) {

                if (itemSong != null) {
                    // read itemSong.artist
                    itemSongArtist = itemSong.getArtist();
                    // read itemSong.title
                    itemSongTitle = itemSong.getTitle();
                }
            }
            // isChecked is read as a field on every pass, and updateRegistration then moves the
            // slot 1 listener to that object, or drops it when the model is null, so a later
            // toggle sets 0x2 through onChangeIsChecked.
            if (itemSong != null) {
                // read itemSong.isChecked
                itemSongIsChecked = itemSong.isChecked;
            }

            updateRegistration(1, itemSongIsChecked);


            if (itemSongIsChecked != null) {
                // read itemSong.isChecked.get()
                itemSongIsCheckedGet = itemSongIsChecked.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // Records the branch taken: 0x10 and 0x40 when checked, 0x8 and 0x20 when not.
                if (itemSongIsCheckedGet) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read itemSong.isChecked.get() ? @color/colorTextSelected : @color/colorSecondaryText
            javaLangBooleanItemSongIsChecked = itemSongIsCheckedGet ? DynamicUtil.getColorFromResource(artistName, R.color.colorTextSelected) : DynamicUtil.getColorFromResource(artistName, R.color.colorSecondaryText);
            // read itemSong.isChecked.get() ? @color/colorTextSelected : @color/colorSecondaryText
            javaLangBooleanItemSongIsChecked1 = itemSongIsCheckedGet ? DynamicUtil.getColorFromResource(musicName, R.color.colorTextSelected) : DynamicUtil.getColorFromResource(musicName, R.color.colorSecondaryText);
        }
        // For example, toggling isChecked sets only 0x2, so this block is skipped while the color
        // block below still runs with the new value.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.artistName, itemSongArtist);
            TextViewBindingAdapter.setText(this.musicName, itemSongTitle);
        }
        // A null model or a null isChecked leaves the flag false, so both texts take
        // colorSecondaryText; when it is checked, both take colorTextSelected.
        if ((dirtyFlags & 0x7L) != 0) {
            this.artistName.setTextColor(javaLangBooleanItemSongIsChecked);
            this.musicName.setTextColor(javaLangBooleanItemSongIsChecked1);
        }
    }

    // Binding Calls
    public static ItemSongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSongBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_song, root, attachToRoot, bindingComponent);
    }

    public static ItemSongBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSongBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_song, null, false), bindingComponent);
    }

    public static ItemSongBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSongBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not mark it as the root of item_song, throwing a
        // RuntimeException that quotes the tag found, before any view lookup happens.
        if (!"layout/item_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSongBinding(bindingComponent, view);
    }
}
