/*
 * Wires the shelf controller layout to its click handler. The constructor maps five view slots,
 * attaches the included toolbar binding, creates one click listener and marks everything dirty. A
 * tap on the delete bar reaches _internalCallbackOnClick, which calls deleteBook on the current
 * ProxyClick. Rebinding runs through a dirty-flag word guarded by synchronized(this): setters and
 * invalidateAll raise bits, and executeBindings clears them and applies the work. Each step is
 * mirrored onto the included toolbar binding.
 */
package com.vellazo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellazo.R;
import com.vellazo.ui.fragment.shelf.ShelfControllerFragment;

public class FragmentShelfControllerBindingImpl extends FragmentShelfControllerBinding implements com.vellazo.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are five slots. Slot 0 is the root LinearLayout, which includes include_toolbar into
    // slot 2, and slot 1 is the delete bar. The id map below puts the refresh layout at 3 and the
    // list at 4, matching the casts in the constructor.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {2},
        new int[] {com.vellazo.R.layout.include_toolbar});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }
  // views
  @NonNull
  private final com.vellazo.databinding.IncludeToolbarBinding mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView01;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public FragmentShelfControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentShelfControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields are passed up, so onFieldChange never has anything to react to.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[1]
      , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[4]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
      );
    this.layoutDelete.setTag(null);
    this.mboundView0 = (com.vellazo.databinding.IncludeToolbarBinding) bindings[2];
    // Registers the toolbar binding as a child of this one.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.LinearLayout) bindings[0];
    this.mboundView01.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.vellazo.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the bit for listener setup. The click bit is not needed here because the
        // listener reads mClick on every tap.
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
    // The toolbar's pending work counts too, so this returns false only when both bindings are up
    // to date.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is the click handler. Any other id returns false so the caller knows it was
    // not accepted.
    if (2 == variableId) {
      setClick((com.vellazo.ui.fragment.shelf.ShelfControllerFragment.ProxyClick) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.vellazo.ui.fragment.shelf.ShelfControllerFragment.ProxyClick Click) {
    this.mClick = Click;
    synchronized(this) {
      // This bit triggers a rebind pass, but executeBindings has no view to update for it, since
      // taps read mClick directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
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
      // Flags are copied and cleared in one locked step, so a setter that runs after this point
      // raises bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ShelfControllerFragment.ProxyClick click = mClick;
    if ((dirtyFlags & 0x2L) != 0) {

      // Runs only on a full invalidation, such as the first pass after construction. Later
      // setClick calls leave the listener in place.
      this.layoutDelete.setOnClickListener(mCallback2);
    }
    // The toolbar's bindings run after this binding's own updates.
    executeBindingsOn(mboundView0);
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    boolean clickJavaLangObjectNull = false;
    com.vellazo.ui.fragment.shelf.ShelfControllerFragment.ProxyClick click = mClick;



    // True when a handler is set. Without one, the tap is ignored instead of throwing.
    clickJavaLangObjectNull = (click) != (null);
    if (clickJavaLangObjectNull) {




      click.deleteBook();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): null
    flag mapping end*/
}
