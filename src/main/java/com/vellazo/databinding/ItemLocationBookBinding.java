/*
 * Holds the item_location_book layout's cover image, the ivSelect image, the book name text and
 * the size text, and provides static inflate and bind factories for that layout. Overloads without
 * a component take DataBindingUtil's default and forward, so every path reaches ViewDataBinding
 * with the item_location_book layout id. No bindable variable is declared, so callers fill the
 * views directly through the public fields.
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

public abstract class ItemLocationBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvSize;

  /**
   * All four views are handed in already located and stored in final fields, so they never change
   * after construction.
   */
  protected ItemLocationBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBookCover, ImageView ivSelect, TextView tvBookName, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookCover = ivBookCover;
    this.ivSelect = ivSelect;
    this.tvBookName = tvBookName;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemLocationBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocationBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller attaches the
    // returned row itself.
    return ViewDataBinding.<ItemLocationBookBinding>inflateInternal(inflater, R.layout.item_location_book, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocationBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocationBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root is returned detached.
    return ViewDataBinding.<ItemLocationBookBinding>inflateInternal(inflater, R.layout.item_location_book, null, false, component);
  }

  public static ItemLocationBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLocationBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from item_location_book.
    return (ItemLocationBookBinding)bind(component, view, R.layout.item_location_book);
  }
}
