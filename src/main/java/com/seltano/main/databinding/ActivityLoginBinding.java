/*
 * Binds the activity_login layout without any variables or observables. It maps the root and four
 * views with ids into fields once at construction, and its binding pass only clears the dirty
 * flag. The static inflate and bind methods all end in the constructor, after bind has checked the
 * root's layout tag.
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
 * Binding for the activity_login layout. It declares no variables; it exposes the name and password fields, the password row and the login button.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Any non-zero value means a pass is pending; -1 holds until the constructor's invalidateAll
     * sets 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.widget.EditText etLoginname;
    @NonNull
    public final android.widget.LinearLayout pwdLl;
    @NonNull
    public final android.widget.EditText etLoginpassword;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Slot 0 holds the root, found by its layout tag; the other views are found by id.
        sViewsWithIds.put(R.id.et_loginname, 1);
        sViewsWithIds.put(R.id.pwd_ll, 2);
        sViewsWithIds.put(R.id.et_loginpassword, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
    }

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange is never given a field to handle.
        super(bindingComponent, root, 0);
        // The array has five slots: the root plus the four views mapped above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root once it has been mapped.
        this.mboundView0.setTag(null);
        this.etLoginname = (android.widget.EditText) bindings[1];
        this.pwdLl = (android.widget.LinearLayout) bindings[2];
        this.etLoginpassword = (android.widget.EditText) bindings[3];
        this.btnLogin = (android.widget.Button) bindings[4];
        // Ties the root to this binding so DataBindingUtil can retrieve it later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings, which here does nothing but reset the flag.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidation and the next binding pass.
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
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound; the flags are only cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout and constructs this binding from
        // the layout's id.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params that need a parent are not applied; bind
        // then checks the tag.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout is rejected with a RuntimeException.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
