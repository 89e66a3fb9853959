/*
 * Binds the fragment_pull_refresh_listview layout without variables or observables. The
 * constructor maps the root refresh container and its list into public fields, and a binding pass
 * only clears the dirty flag. All inflate and bind helpers reach the constructor, and bind first
 * checks the root's layout tag.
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
 * Binding for the fragment_pull_refresh_listview layout. It declares no variables; it exposes the
 * pull-to-refresh container (the root) and the list inside it.
 */
public class FragmentPullRefreshListviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Non-zero means a pass is pending; the constructor's invalidateAll moves it from -1 to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.widget.ListView listview;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swiperefreshlayout;

    static {
        // Slot 0 holds the root, found by its layout tag; the other views are found by id.
        sViewsWithIds.put(R.id.listview, 1);
    }

    public FragmentPullRefreshListviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root in 0 and the list in 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The root is itself the SwipeRefreshLayout, so slot 0 fills a public field rather than a
        // private root field.
        this.swiperefreshlayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // Clears the layout tag from the root after mapping.
        this.swiperefreshlayout.setTag(null);
        this.listview = (android.widget.ListView) bindings[1];
        // Lets the binding be retrieved from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules a pass that only resets the flag.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work only until executeBindings sets the flag to 0.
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
        // No observables exist, so no change ever asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound; the flags are only cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentPullRefreshListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPullRefreshListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and pick this class by layout id.
        return DataBindingUtil.<FragmentPullRefreshListviewBinding>inflate(inflater, R.layout.fragment_pull_refresh_listview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPullRefreshListviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPullRefreshListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_pull_refresh_listview, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPullRefreshListviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPullRefreshListviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag names a different layout by throwing a RuntimeException.
        if (!"layout/fragment_pull_refresh_listview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPullRefreshListviewBinding(bindingComponent, view);
    }
}
