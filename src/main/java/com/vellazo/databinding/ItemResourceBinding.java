/*
 * Exposes the item_resource layout's icon and its three text views (name, tips and url) as final
 * fields, and offers static factories to inflate that layout or bind an existing view of it.
 * Overloads lacking a component pass DataBindingUtil's default one to the overload that takes it.
 * That overload calls ViewDataBinding with the item_resource layout id. Callers set view contents
 * directly, since no bindable variable is declared here.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellazo.R;

public abstract class ItemResourceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvResourceName;

  @NonNull
  public final TextView tvResourceTips;

  @NonNull
  public final TextView tvResourceUrl;

  /**
   * Receives views the subclass has already found in the inflated layout, so every field is
   * non-null from construction on.
   */
  protected ItemResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvResourceName, TextView tvResourceTips, TextView tvResourceUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvResourceName = tvResourceName;
    this.tvResourceTips = tvResourceTips;
    this.tvResourceUrl = tvResourceUrl;
  }

  @NonNull
  public static ItemResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated item is added to root. When false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemResourceBinding>inflateInternal(inflater, R.layout.item_resource, root, attachToRoot, component);
  }

  @NonNull
  public static ItemResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<ItemResourceBinding>inflateInternal(inflater, R.layout.item_resource, null, false, component);
  }

  public static ItemResourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemResourceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is item_resource.
    return (ItemResourceBinding)bind(component, view, R.layout.item_resource);
  }
}
