/*
 * Binds the fragment_resource_select layout using four slots. They hold the root layout, an inner
 * LinearLayout with a click expression, and two includes, a toolbar and a recycler view, each kept
 * as a child binding. A tap on the inner layout goes through the OnClickListener callback to the
 * current handler's removeCollection(). mDirtyFlags uses bit 0x1 for a new handler and bit 0x2 for
 * a full invalidation. executeBindings clears the bits under the lock, attaches the listener when
 * 0x2 is set, and then runs both includes' bindings in order.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellazo.generated.callback.OnClickListener;

public class FragmentResourceSelectBindingImpl extends FragmentResourceSelectBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the inner layout. The two includes under the root fill
        // slots 2 and 3, in the order listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar", "include_recyclerview"},
            new int[] {2, 3},
            new int[] {com.vellazo.R.layout.include_toolbar, com.vellazo.R.layout.include_recyclerview});
        // This layout has no views with only an id, so no extra slots are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
    @NonNull
    private final com.vellazo.databinding.IncludeRecyclerviewBinding mboundView02;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public FragmentResourceSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentResourceSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView02 = (com.vellazo.databinding.IncludeRecyclerviewBinding) bindings[3];
        // Both includes are registered as children of this binding.
        setContainedBinding(this.mboundView02);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags that mapBindings used to find these two layouts.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new OnClickListener(this, 1);
        // Leaves only bit 0x2 pending in place of the all-ones starting value, so the first pass
        // attaches the callback created just before, which has source id 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        // Both includes are invalidated along with this binding, so a full rebind reaches all
        // three.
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
        // Pending work in either include makes this binding pending as well. The toolbar is
        // checked first.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 matches the id that setClick passes to notifyPropertyChanged. Any other id returns
        // false.
        if (2 == variableId) {
            setClick((com.vellazo.ui.fragment.resource.SelectResourceFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.vellazo.ui.fragment.resource.SelectResourceFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 alone never reattaches the listener. That is not needed, because the
            // callback looks up mClick at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        // Both includes follow the same lifecycle owner.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets a setter that runs mid-pass queue its bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.vellazo.ui.fragment.resource.SelectResourceFragment.ProxyClick click = mClick;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only when 0x2 is set. After invalidateAll the flags are 0x2 and the listener is
            // attached. After setClick alone they are 0x1, and 0x1 & 0x2 is 0, so this step is
            // skipped.
            this.mboundView1.setOnClickListener(mCallback22);
        }
        executeBindingsOn(mboundView0);
        // The includes rebind after this binding's own work, the toolbar before the recycler view.
        executeBindingsOn(mboundView02);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.vellazo.ui.fragment.resource.SelectResourceFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // mClick is read once into a local, so the check and the call use the same handler. When
        // the handler is null, the tap is dropped.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.removeCollection();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
