/*
 * Binds one device row view to an ItemDeviceViewModel. The constructor maps the layout's eight
 * views. setItemDevice stores the model and marks bit 0x1 dirty. executeBindings later reads the
 * model and pushes the name, status text, icons, visibility and click listeners onto the views.
 * The dirty bits in mDirtyFlags, guarded by synchronizing on this, are the state shared between
 * setters and the binding pass, and invalidateAll sets 0x2 to force a complete pass. Clicks go
 * through five small listener classes that each hold the current model and forward to one of its
 * handler methods, while the static inflate and bind methods create an instance from the
 * item_device layout.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.alrevan.smarthome.smartlibdemo.index.ItemDeviceViewModel;

import com.seltano.main.R;

public class ItemDeviceBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no id table, so mapBindings finds all eight views through
     * the layout's binding markers alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ToggleButton btnState;
    public final ImageView ivIcon;
    public final LinearLayout layoutDeviceItemRoot;
    public final ImageView musicNext;
    public final ImageView musicPlay;
    public final ImageView musicPrev;
    public final TextView tvName;
    public final TextView tvType;
    // variables
    private ItemDeviceViewModel mItemDevice;
    private OnClickListenerImpl mMusicNextListener;
    private OnClickListenerImpl1 mMusicOffListener;
    private OnClickListenerImpl2 mItemClickListener;
    private OnClickListenerImpl3 mMusicPrevListener;
    private OnClickListenerImpl4 mMusicPlayListener;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    public ItemDeviceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array indexes follow the layout: 0 is the root row, 1 the icon, 2 and 3 the two
        // texts, 4 to 6 the prev, play and next buttons, and 7 the toggle.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnState = (ToggleButton) bindings[7];
        this.btnState.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.layoutDeviceItemRoot = (LinearLayout) bindings[0];
        this.layoutDeviceItemRoot.setTag(null);
        this.musicNext = (ImageView) bindings[6];
        this.musicNext.setTag(null);
        this.musicPlay = (ImageView) bindings[5];
        this.musicPlay.setTag(null);
        this.musicPrev = (ImageView) bindings[4];
        this.musicPrev.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvType = (TextView) bindings[3];
        this.tvType.setTag(null);
        // Once each view's tag is cleared, setRootTag ties this binding to the root view so the
        // binding can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the bits rather than ORing them, leaving only the full-rebind bit;
            // executeBindings treats 0x2 the same as a model change because both fall under its
            // 0x3 mask.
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
        switch (variableId) {
            case 3 :
                setItemDevice((ItemDeviceViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks 0x1 under the lock and schedules a rebind, so the views change later
     * in executeBindings rather than here. Nothing here registers for changes inside the model, so
     * those changes show only after another set or invalidateAll.
     */
    public void setItemDevice(ItemDeviceViewModel ItemDevice) {
        this.mItemDevice = ItemDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ItemDeviceViewModel getItemDevice() {
        return mItemDevice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots to super and nothing calls updateRegistration,
        // so there is no field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock, so a setItemDevice call that arrives
        // while this pass runs sets fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener androidViewViewOnClickListenerItemDeviceOnClickMusicNext = null;
        String itemDeviceShareCount = null;
        int itemDeviceIsOnlineViewVISIBLEViewGONE = 0;
        ItemDeviceViewModel itemDevice = mItemDevice;
        boolean itemDeviceIsPlayState = false;
        int itemDeviceIsOnlineViewGONEViewVISIBLE = 0;
        View.OnClickListener androidViewViewOnClickListenerItemDeviceOnClickMusicOff = null;
        String itemDeviceName = null;
        boolean itemDeviceIsOnline = false;
        String itemDeviceOwner = null;
        boolean itemDeviceIsOwner = false;
        View.OnClickListener androidViewViewOnClickListenerItemDeviceItemClick = null;
        View.OnClickListener androidViewViewOnClickListenerItemDeviceOnClickMusicPrev = null;
        View.OnClickListener androidViewViewOnClickListenerItemDeviceOnClickMusicPlay = null;
        String javaLangStringTvType = null;
        Drawable itemDeviceIsPlayStateDrawableMusicPlayPauseDrawableMusicPlay = null;
        Drawable itemDeviceIsOnlineDrawableMusicOnDrawableMusicOff = null;

        // 0x1: itemDevice changed, 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model every local keeps its default: no listeners, so clicks are
                // cleared; no name; offline and not playing. That shows the toggle, hides the
                // three music buttons and picks the off icon and the play artwork.
                if (itemDevice != null) {
                    // read itemDevice.onClickMusicNext(View)
                    if (mMusicNextListener == null) {
                        mMusicNextListener = new OnClickListenerImpl();
                    }
                    androidViewViewOnClickListenerItemDeviceOnClickMusicNext = mMusicNextListener.setValue(itemDevice);
                    // read itemDevice.isPlayState
                    itemDeviceIsPlayState = itemDevice.isPlayState();
                    // read itemDevice.onClickMusicOff(View)
                    if (mMusicOffListener == null) {
                        mMusicOffListener = new OnClickListenerImpl1();
                    }
                    androidViewViewOnClickListenerItemDeviceOnClickMusicOff = mMusicOffListener.setValue(itemDevice);
                    // read itemDevice.name
                    itemDeviceName = itemDevice.getName();
                    // read itemDevice.isOnline
                    itemDeviceIsOnline = itemDevice.getIsOnline();
                    // read itemDevice.isOwner
                    itemDeviceIsOwner = itemDevice.getIsOwner();
                    // read itemDevice.itemClick(View)
                    if (mItemClickListener == null) {
                        mItemClickListener = new OnClickListenerImpl2();
                    }
                    androidViewViewOnClickListenerItemDeviceItemClick = mItemClickListener.setValue(itemDevice);
                    // read itemDevice.onClickMusicPrev(View)
                    if (mMusicPrevListener == null) {
                        mMusicPrevListener = new OnClickListenerImpl3();
                    }
                    androidViewViewOnClickListenerItemDeviceOnClickMusicPrev = mMusicPrevListener.setValue(itemDevice);
                    // read itemDevice.onClickMusicPlay(View)
                    if (mMusicPlayListener == null) {
                        mMusicPlayListener = new OnClickListenerImpl4();
                    }
                    androidViewViewOnClickListenerItemDeviceOnClickMusicPlay = mMusicPlayListener.setValue(itemDevice);
                }
            // These bits record which branch each condition took: play state picks 0x200 or 0x100,
            // online status picks 0x8, 0x20 and 0x800 or 0x4, 0x10 and 0x400, and ownership picks
            // 0x80 or 0x40.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDeviceIsPlayState) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDeviceIsOnline) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x80: share count is shown, 0x40: owner is shown
                if(itemDeviceIsOwner) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
            }
                // While playing, musicPlay gets the pause artwork as its background, otherwise the
                // play artwork; the drawable is resolved through the view it will be set on.
                if(itemDeviceIsPlayState) {
                    itemDeviceIsPlayStateDrawableMusicPlayPauseDrawableMusicPlay = DynamicUtil.getDrawableFromResource(musicPlay, R.drawable.music_play_pause);
                }
                else {
                    itemDeviceIsPlayStateDrawableMusicPlayPauseDrawableMusicPlay = DynamicUtil.getDrawableFromResource(musicPlay, R.drawable.music_play);
                }
                // Online status drives two opposite visibilities: online shows prev, play and next
                // and hides btnState, and offline does the reverse. The icon also switches between
                // music_on and music_off.
                if(itemDeviceIsOnline) {
                    itemDeviceIsOnlineViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    itemDeviceIsOnlineViewVISIBLEViewGONE = View.GONE;
                }
                if(itemDeviceIsOnline) {
                    itemDeviceIsOnlineViewGONEViewVISIBLE = View.GONE;
                }
                else {
                    itemDeviceIsOnlineViewGONEViewVISIBLE = View.VISIBLE;
                }
                if(itemDeviceIsOnline) {
                    itemDeviceIsOnlineDrawableMusicOnDrawableMusicOff = DynamicUtil.getDrawableFromResource(ivIcon, R.drawable.music_on);
                }
                else {
                    itemDeviceIsOnlineDrawableMusicOnDrawableMusicOff = DynamicUtil.getDrawableFromResource(ivIcon, R.drawable.music_off);
                }
        }

            // Only one of share count or owner is fetched, because the ownership branch above set
            // exactly one of 0x80 and 0x40. For example, isOwner true sets 0x80, so getShareCount
            // is read, getOwner is skipped, and tvType shows the share count.
            if ((dirtyFlags & 0x80L) != 0) {

                    if (itemDevice != null) {
                        // read itemDevice.shareCount
                        itemDeviceShareCount = itemDevice.getShareCount();
                    }
            }
            if ((dirtyFlags & 0x40L) != 0) {

                    if (itemDevice != null) {
                        // read itemDevice.owner
                        itemDeviceOwner = itemDevice.getOwner();
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    // read itemDevice.isOwner ? itemDevice.shareCount : itemDevice.owner
                    javaLangStringTvType = itemDeviceIsOwner ? itemDeviceShareCount : itemDeviceOwner;
            }
        // Every view is written in one block whenever the model changed or a full rebind was
        // requested; no single view is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnState.setOnClickListener(androidViewViewOnClickListenerItemDeviceOnClickMusicOff);
            this.btnState.setVisibility(itemDeviceIsOnlineViewGONEViewVISIBLE);
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, itemDeviceIsOnlineDrawableMusicOnDrawableMusicOff);
            this.layoutDeviceItemRoot.setOnClickListener(androidViewViewOnClickListenerItemDeviceItemClick);
            this.musicNext.setOnClickListener(androidViewViewOnClickListenerItemDeviceOnClickMusicNext);
            this.musicNext.setVisibility(itemDeviceIsOnlineViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.musicPlay, itemDeviceIsPlayStateDrawableMusicPlayPauseDrawableMusicPlay);
            this.musicPlay.setOnClickListener(androidViewViewOnClickListenerItemDeviceOnClickMusicPlay);
            this.musicPlay.setVisibility(itemDeviceIsOnlineViewVISIBLEViewGONE);
            this.musicPrev.setOnClickListener(androidViewViewOnClickListenerItemDeviceOnClickMusicPrev);
            this.musicPrev.setVisibility(itemDeviceIsOnlineViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvName, itemDeviceName);
            TextViewBindingAdapter.setText(this.tvType, javaLangStringTvType);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ItemDeviceViewModel value;
        /**
         * Returns null for a null model, so passing the result straight to setOnClickListener
         * clears the listener instead of installing one with no target.
         */
        public OnClickListenerImpl setValue(ItemDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to whichever model setValue last stored; later rebinds change
            // this target in place.
            this.value.onClickMusicNext(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ItemDeviceViewModel value;
        public OnClickListenerImpl1 setValue(ItemDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMusicOff(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ItemDeviceViewModel value;
        public OnClickListenerImpl2 setValue(ItemDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.itemClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ItemDeviceViewModel value;
        public OnClickListenerImpl3 setValue(ItemDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMusicPrev(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private ItemDeviceViewModel value;
        public OnClickListenerImpl4 setValue(ItemDeviceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMusicPlay(arg0);
        }
    }
    // Binding Calls
    public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. The overloads with a parent pass it and
        // attachToRoot to DataBindingUtil, while the inflater-only overloads inflate with no
        // parent and then call bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_device, root, attachToRoot, bindingComponent);
    }
    public static ItemDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_device, null, false), bindingComponent);
    }
    public static ItemDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not mark it as the root of item_device, throwing a
        // RuntimeException that quotes the tag found, before any view lookup happens.
        if (!"layout/item_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeviceBinding(bindingComponent, view);
    }
}
