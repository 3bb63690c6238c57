/*
 * Concrete binding for fragment_about: an included toolbar, the root LinearLayout, two clickable
 * TextViews and the tv_version view. The constructor maps 5 slots and builds two listeners with
 * source ids 1 and 2, both routing to _internalCallbackOnClick, which calls toPrivateRuleWeb or
 * toUserRuleWeb on the current handler. The listeners are attached only when flag 1 is set, which
 * invalidateAll does, while setClick marks flag 0 and schedules a pass. The toolbar binding is
 * invalidated, checked and executed along with this one.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellazo.generated.callback.OnClickListener;

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots: 0 the root LinearLayout, 1 and 2 the clickable TextViews, 3 the include_toolbar
        // binding, 4 tv_version.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {3},
            new int[] {com.vellazo.R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tv_version is mapped by id; mapBindings fills the other slots without an id entry.
        sViewsWithIds.put(com.vellazo.R.id.tv_version, 4);
    }
    // views
    @NonNull
    private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[3];
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Source ids 1 and 2 select the branch in _internalCallbackOnClick; both listeners exist
        // before invalidateAll so the first pass can attach them.
        mCallback4 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 is set, which is the flag that makes executeBindings attach the
                // listeners.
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
        // Pending work inside the toolbar counts as pending for this binding too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the click variable; other ids return false and change nothing.
        if (2 == variableId) {
            setClick((com.vellazo.ui.fragment.AboutFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.vellazo.ui.fragment.AboutFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks flag 0, the click flag, which forces a pass but does not by itself reattach
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 2 so observers of the click property are told.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding receives the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
            // Read and cleared under the lock so a setClick during the pass sets a fresh flag
            // instead of being lost.
            mDirtyFlags = 0;
        }
        com.vellazo.ui.fragment.AboutFragment.ProxyClick click = mClick;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
        }
        // Runs the toolbar's pending bindings in the same pass.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.vellazo.ui.fragment.AboutFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // Example: a tap on mboundView1 arrives with sourceId 1 and calls toPrivateRuleWeb, a tap
        // on mboundView2 arrives with 2 and calls toUserRuleWeb; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // With no handler set, the tap is ignored.
                if (clickJavaLangObjectNull) {

                    click.toPrivateRuleWeb();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                // Same null check for the second button; mClick was copied to a local so it cannot
                // change between check and call.
                if (clickJavaLangObjectNull) {

                    click.toUserRuleWeb();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
