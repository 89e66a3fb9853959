/*
 * Binds the base_viewpage_fragment layout without variables or observables, mapping the root, the
 * tab strip and the pager into fields once in the constructor. A binding pass has nothing to set
 * and only resets the dirty flag. The inflate and bind helpers all end in the constructor.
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
 * Binding for the base_viewpage_fragment layout. It declares no variables; it exposes the tab strip and the pager.
 */
public class BaseViewpageFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 keeps the binding pending from construction until the first pass clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewpager;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Slot 0 holds the root, found by its layout tag; the other views are found by id.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
    }

    public BaseViewpageFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // Three slots: the root, tab_layout and viewpager, in the order mapped above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been read.
        this.mboundView0.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[1];
        this.viewpager = (android.support.v4.view.ViewPager) bindings[2];
        // Stores this binding on the root for later lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Queues a pass, which here only resets the flag.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that writers hold.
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
        // Always false, since no field changes are tracked.
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound; the flags are only cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BaseViewpageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseViewpageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding from its id.
        return DataBindingUtil.<BaseViewpageFragmentBinding>inflate(inflater, R.layout.base_viewpage_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BaseViewpageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseViewpageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then checked by bind.
        return bind(inflater.inflate(R.layout.base_viewpage_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static BaseViewpageFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseViewpageFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout is rejected with a RuntimeException.
        if (!"layout/base_viewpage_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaseViewpageFragmentBinding(bindingComponent, view);
    }
}
