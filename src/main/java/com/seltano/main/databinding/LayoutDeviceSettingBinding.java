/*
 * Wraps an inflated layout_device_setting view tree and exposes its four TextView buttons as
 * public fields, with the root LinearLayout kept privately. The inflate overloads either go
 * through DataBindingUtil with the layout id or inflate the view themselves and pass it to bind.
 * bind checks the root's layout tag and then constructs the binding. The constructor maps the
 * views into a five-slot array using the id table filled in the static block, then marks the
 * binding dirty. No variables are declared, so a later executeBindings only clears the dirty flag.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltano.main.R;

/**
 * Binding for the layout_device_setting layout (the sound source dialog). It declares no variables; it exposes the four buttons.
 */
public class LayoutDeviceSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, all bits set, so the binding counts as pending until executeBindings resets it
     * to 0. invalidateAll sets it to 1, and every read and write happens under the same lock.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.widget.TextView musicBtn;
    @NonNull
    public final android.widget.TextView circuitInputBtn;
    @NonNull
    public final android.widget.TextView bluetoothBtn;
    @NonNull
    public final android.widget.TextView alarmClockBtn;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Slot 0 holds the root, found by its layout tag; the other views are found by id.
        sViewsWithIds.put(R.id.music_btn, 1);
        sViewsWithIds.put(R.id.circuit_input_btn, 2);
        sViewsWithIds.put(R.id.bluetooth_btn, 3);
        sViewsWithIds.put(R.id.alarm_clock_btn, 4);
    }

    public LayoutDeviceSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's tree into 5 slots: slot 0 is the tagged root and slots 1 to 4 come from
        // sViewsWithIds. sIncludes is null, so no included layouts are mapped.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag has done its job once the root is found. Clearing it also means a second
        // bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.musicBtn = (android.widget.TextView) bindings[1];
        this.circuitInputBtn = (android.widget.TextView) bindings[2];
        this.bluetoothBtn = (android.widget.TextView) bindings[3];
        this.alarmClockBtn = (android.widget.TextView) bindings[4];
        // Stores this binding on the root view so it can be looked up again from the view.
        setRootTag(root);
        // Requests a rebind. With nothing bound, the only effect of that pass is resetting the
        // flags to 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables or observed fields to track
            // separately.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No variables are declared, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound; the flags are only cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutDeviceSettingBinding>inflate(inflater, R.layout.layout_device_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not applied and the caller must
        // attach the view itself.
        return bind(inflater.inflate(R.layout.layout_device_setting, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutDeviceSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDeviceSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout. The root must carry this layout's tag,
        // otherwise a RuntimeException names the tag that was found.
        if (!"layout/layout_device_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutDeviceSettingBinding(bindingComponent, view);
    }
}
