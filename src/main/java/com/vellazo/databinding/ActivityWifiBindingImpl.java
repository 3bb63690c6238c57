/*
 * Concrete binding for activity_wifi, holding an included toolbar binding, the root LinearLayout,
 * one clickable TextView and the ten id'd views. The constructor maps 13 slots, registers the
 * toolbar as a contained binding, and makes one OnClickListener that routes back to
 * _internalCallbackOnClick. setClick stores the handler and marks flag 0; executeBindings attaches
 * the listener only when flag 1 is set, which invalidateAll does, and then runs the toolbar's
 * bindings. A click reads mClick at the moment it happens, so replacing the handler needs no new
 * listener.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellazo.generated.callback.OnClickListener;

public class ActivityWifiBindingImpl extends ActivityWifiBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots: 0 is the root LinearLayout, 1 the clickable TextView, 2 the include_toolbar
        // binding, and 3 to 12 the id'd views mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include found under slot 0 is named include_toolbar, goes to slot 2 and uses layout
        // include_toolbar, so mapBindings stores an IncludeToolbarBinding in that slot rather than
        // a view.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {com.vellazo.R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vellazo.R.id.iv_wifi, 3);
        sViewsWithIds.put(com.vellazo.R.id.tv_wifi_status, 4);
        sViewsWithIds.put(com.vellazo.R.id.tv_wifi_status_str, 5);
        sViewsWithIds.put(com.vellazo.R.id.ll_web, 6);
        sViewsWithIds.put(com.vellazo.R.id.tv_ip_address, 7);
        sViewsWithIds.put(com.vellazo.R.id.tv_error, 8);
        sViewsWithIds.put(com.vellazo.R.id.ll_loading, 9);
        sViewsWithIds.put(com.vellazo.R.id.tv_progress, 10);
        sViewsWithIds.put(com.vellazo.R.id.progress_read, 11);
        sViewsWithIds.put(com.vellazo.R.id.tv_content, 12);
    }
    // views
    @NonNull
    private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[2];
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which drives attaching the listener; clearing flag 0 here
                // changes nothing, since executeBindings never tests it.
                mDirtyFlags = 0x2L;
        }
        // The included toolbar is invalidated as well, so its bindings rerun on the next pass.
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
        // Pending work in the toolbar counts as pending here, even when this binding's own flags
        // are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the click variable; any other id returns false, and a value of the wrong type
        // fails the cast with a ClassCastException.
        if (2 == variableId) {
            setClick((com.vellazo.ui.activity.wifi.WifiActivity.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.vellazo.ui.activity.wifi.WifiActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks flag 0, the click flag; it forces a pass even though executeBindings acts only
            // on flag 1.
            mDirtyFlags |= 0x1L;
        }
        // 2 is the click property id, the same id setVariable accepts, so property observers hear
        // of the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding is given the same owner so both follow one lifecycle.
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
            // Reading and clearing under the lock means a setClick arriving during the pass sets a
            // fresh flag instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellazo.ui.activity.wifi.WifiActivity.ProxyClick click = mClick;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // The toolbar is brought up to date in the same pass, after this binding's own work.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.vellazo.ui.activity.wifi.WifiActivity.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // mClick was copied to a local first, so a concurrent setClick cannot null it between this
        // check and the call; with no handler, the click does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.copyWeb(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
