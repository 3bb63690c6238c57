/*
 * Holds typed references to the shelf controller layout's delete bar, swipe-capable list and
 * pull-to-refresh container, plus a bindable ProxyClick handler. It also provides static factories
 * that inflate the fragment_shelf_controller layout or bind an existing view of it. Every overload
 * without a component argument passes DataBindingUtil's default component on to the matching
 * overload that takes one. The concrete subclass supplies setClick and decides how the handler
 * reaches the views.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellazo.R;
import com.vellazo.ui.fragment.shelf.ShelfControllerFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentShelfControllerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Read through getClick and written by the subclass's setClick, which also schedules a rebind.
   * Null means no handler is attached.
   */
  @Bindable
  protected ShelfControllerFragment.ProxyClick mClick;

  /**
   * Receives views the subclass has already located in the inflated layout, so the public fields
   * are final and non-null from construction on.
   */
  protected FragmentShelfControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutDelete, SwipeRecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDelete = layoutDelete;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setClick(@Nullable ShelfControllerFragment.ProxyClick click);

  @Nullable
  public ShelfControllerFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentShelfControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShelfControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentShelfControllerBinding>inflateInternal(inflater, R.layout.fragment_shelf_controller, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShelfControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShelfControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must add it to a view
    // hierarchy.
    return ViewDataBinding.<FragmentShelfControllerBinding>inflateInternal(inflater, R.layout.fragment_shelf_controller, null, false, component);
  }

  public static FragmentShelfControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShelfControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_shelf_controller.
    return (FragmentShelfControllerBinding)bind(component, view, R.layout.fragment_shelf_controller);
  }
}
