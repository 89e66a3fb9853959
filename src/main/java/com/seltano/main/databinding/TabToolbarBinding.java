/*
 * Gives typed access to the views of the tab_toolbar layout: the app bar root, its toolbar, title,
 * submit button and the head and footer views. Every static inflate and bind path ends in the
 * constructor, which maps the view tree once through the id-to-slot table and attaches the binding
 * to the root view. The layout binds no variables or observable fields, so the dirty flags only
 * record whether a rebind was requested.
 */
package com.seltano.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltano.main.R;

public class TabToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so the binding counts as pending before the first
     * invalidateAll. invalidateAll sets it to 1 and executeBindings resets it to 0, always under
     * the instance lock.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView submitBtn;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View toolbarFooter;
    @NonNull
    public final View toolbarHead;
    @NonNull
    private final AppBarLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_head, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.toolbar_footer, 4);
        sViewsWithIds.put(R.id.submit_btn, 5);
    }

    public TabToolbarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five ids in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (AppBarLayout) bindings[0];
        // Clears the layout tag that bind() checks once the views are mapped; setRootTag then
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.submitBtn = (TextView) bindings[5];
        this.title = (TextView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarFooter = (View) bindings[4];
        this.toolbarHead = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks the framework to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings clears the flags, including in the initial -1 state.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so every variable id is rejected with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are bound, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags in one locked step; with nothing bound, no view is updated.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TabToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates tab_toolbar into the given parent, honouring attachToRoot, and
        // returns its binding.
        return (TabToolbarBinding) DataBindingUtil.<TabToolbarBinding>inflate(inflater, R.layout.tab_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TabToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.tab_toolbar, null, false), bindingComponent);
    }

    @NonNull
    public static TabToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabToolbarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from tab_toolbar carries this tag; any other view, or a null tag,
        // throws before any view is cast.
        if (!"layout/tab_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabToolbarBinding(bindingComponent, view);
    }

}
