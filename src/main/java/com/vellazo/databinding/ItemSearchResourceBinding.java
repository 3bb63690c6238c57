/*
 * Gives typed access to the item_search_resource layout's icon and its name, tips and url text
 * views, and offers static inflate and bind factories for that layout. Overloads without a
 * component pass DataBindingUtil's default one to the variant that takes it. That variant calls
 * ViewDataBinding with the item_search_resource layout id. No bindable variable is declared, so
 * views are filled through the public fields.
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

public abstract class ItemSearchResourceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvResourceName;

  @NonNull
  public final TextView tvResourceTips;

  @NonNull
  public final TextView tvResourceUrl;

  /**
   * The four views are located by the subclass and handed in, so the fields are final and non-null
   * after construction.
   */
  protected ItemSearchResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvResourceName, TextView tvResourceTips, TextView tvResourceUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvResourceName = tvResourceName;
    this.tvResourceTips = tvResourceTips;
    this.tvResourceUrl = tvResourceUrl;
  }

  @NonNull
  public static ItemSearchResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row joins root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemSearchResourceBinding>inflateInternal(inflater, R.layout.item_search_resource, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<ItemSearchResourceBinding>inflateInternal(inflater, R.layout.item_search_resource, null, false, component);
  }

  public static ItemSearchResourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchResourceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_search_resource.
    return (ItemSearchResourceBinding)bind(component, view, R.layout.item_search_resource);
  }
}
