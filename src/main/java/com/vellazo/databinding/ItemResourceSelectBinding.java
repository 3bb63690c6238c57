/*
 * Exposes the item_resource_select layout's icon, the ivSelect image and three text views (name,
 * tips and url) as final fields. It also provides static factories to inflate that layout or bind
 * an existing view of it. It has the same text views as the item_resource binding plus the extra
 * ivSelect image. Overloads without a component forward with DataBindingUtil's default, so every
 * path ends at ViewDataBinding with the item_resource_select layout id.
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

public abstract class ItemResourceSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvResourceName;

  @NonNull
  public final TextView tvResourceTips;

  @NonNull
  public final TextView tvResourceUrl;

  /**
   * The five views arrive already located and are stored once in final fields, so they never point
   * at another tree.
   */
  protected ItemResourceSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivSelect, TextView tvResourceName, TextView tvResourceTips,
      TextView tvResourceUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvResourceName = tvResourceName;
    this.tvResourceTips = tvResourceTips;
    this.tvResourceUrl = tvResourceUrl;
  }

  @NonNull
  public static ItemResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated root stays detached and root only lends layout
    // parameters.
    return ViewDataBinding.<ItemResourceSelectBinding>inflateInternal(inflater, R.layout.item_resource_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemResourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not placed in any hierarchy.
    return ViewDataBinding.<ItemResourceSelectBinding>inflateInternal(inflater, R.layout.item_resource_select, null, false, component);
  }

  public static ItemResourceSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemResourceSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view was inflated from item_resource_select.
    return (ItemResourceSelectBinding)bind(component, view, R.layout.item_resource_select);
  }
}
