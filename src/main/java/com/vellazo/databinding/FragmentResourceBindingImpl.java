/*
 * Binds the fragment_resource layout, mapping six views into an array. These are the root layout,
 * tvSelect, an included toolbar kept as a child binding, and three views that have only an id.
 * Taps on tvSelect go through one OnClickListener callback to the current ProxyClick's select().
 * mDirtyFlags bit 0x1 marks a new click handler and bit 0x2 marks a full invalidation. Setters set
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * applies the listener, and then runs the toolbar's own bindings.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellazo.generated.callback.OnClickListener;

public class FragmentResourceBindingImpl extends FragmentResourceBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots match the count passed to mapBindings. The toolbar include sits under slot
        // 0, the root, and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {com.vellazo.R.layout.include_toolbar});
        // Views that have an id but no expression take the last slots, 3 to 5, after the tagged
        // views and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vellazo.R.id.tv_search, 3);
        sViewsWithIds.put(com.vellazo.R.id.magic_indicator, 4);
        sViewsWithIds.put(com.vellazo.R.id.view_pager, 5);
    }
    // views
    @NonNull
    private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public FragmentResourceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentResourceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this layout observes no LiveData or observable fields.
        // Slot 1 is tvSelect, the only view with an expression.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // Clears the tag that mapBindings used to find this view, so it does not stay on the view.
        this.tvSelect.setTag(null);
        this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[2];
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new OnClickListener(this, 1);
        // Also builds on the callback created just before, with source id 1. Because there is only
        // one callback, _internalCallbackOnClick never checks that id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's all-ones starting value instead of OR-ing into it, leaving
                // only 0x2 pending. The first pass therefore attaches the listener. The toolbar is
                // invalidated too, so both rebind together.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending for this binding.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same id that setClick passes to notifyPropertyChanged. Any other id returns
        // false, so callers can tell the variable is not defined for this layout.
        if (2 == variableId) {
            setClick((com.vellazo.ui.fragment.resource.ResourceFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.vellazo.ui.fragment.resource.ResourceFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets only bit 0x1, so the listener is not reattached. It does not need to be,
            // because the callback reads mClick at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the toolbar's observers follow the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so a field change never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass marks
            // its bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellazo.ui.fragment.resource.ResourceFragment.ProxyClick click = mClick;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only when bit 0x2 is set. For example, setClick alone leaves the flags at 0x1,
            // and 0x1 & 0x2 is 0, so the existing listener stays in place.
            this.tvSelect.setOnClickListener(mCallback21);
        }
        // Runs the toolbar's pending bindings after this binding's own work.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.vellazo.ui.fragment.resource.ResourceFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // mClick is read once into a local, so the null check and the call see the same handler.
        // With no handler, the tap is dropped.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.select();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
