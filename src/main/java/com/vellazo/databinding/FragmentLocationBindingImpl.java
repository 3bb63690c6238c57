/*
 * Binds the location screen, whose root layout holds an included toolbar and an included list
 * layout and which has no variables of its own. Every call that matters is forwarded to both
 * included bindings: invalidation, the pending check, the lifecycle owner and the binding pass.
 * This keeps the included bindings in step with this binding's single dirty bit.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLocationBindingImpl extends FragmentLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three slots. The root in slot 0 includes the toolbar into slot 1 and the list
        // layout into slot 2, and the id map stays null because no other views are bound.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar", "include_list"},
            new int[] {1, 2},
            new int[] {com.vellazo.R.layout.include_toolbar, com.vellazo.R.layout.include_list});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
    @NonNull
    private final com.vellazo.databinding.IncludeListBinding mboundView02;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public FragmentLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView02 = (com.vellazo.databinding.IncludeListBinding) bindings[2];
        // Registering both included bindings as contained lets this binding drive them and report
        // their pending work.
        setContainedBinding(this.mboundView02);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single full-rebind flag replaces the all-ones initial value, after which
                // both includes are invalidated too.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        // Either include with pending work keeps this binding reporting pending.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        // Both included layouts get the owner given to this root, so all three share one
        // lifecycle.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the only local work; the pass then runs the toolbar binding
            // and the list binding in that order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
