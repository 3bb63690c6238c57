/*
 * Declares the abstract binding for the fragment_me layout: it holds the six views the
 * implementation passes in, three bindable variables with getters, and static inflate and bind
 * entry points that all resolve to R.layout.fragment_me. Each shorter entry point forwards to its
 * deprecated overload with the default DataBindingUtil component.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellazo.R;
import com.vellazo.ui.fragment.me.MeFragment;
import com.vellazo.viewmodel.state.MeViewModel;

public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * Set once from the slot array by the implementation constructor and never reassigned.
   */
  @NonNull
  public final CardView cvLogout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView meInfo;

  @NonNull
  public final ConstraintLayout meLinear;

  @NonNull
  public final TextView meName;

  @NonNull
  public final SwipeRefreshLayout meSwipe;

  /**
   * Written by the implementation setters, which also mark dirty flags; the getters below only
   * return the stored value.
   */
  @Bindable
  protected MeViewModel mVm;

  @Bindable
  protected MeFragment.ProxyClick mClick;

  @Bindable
  protected String mCacheSize;

  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvLogout, ImageView imageView, TextView meInfo, ConstraintLayout meLinear,
      TextView meName, SwipeRefreshLayout meSwipe) {
    // The count tells the base class how many observed local fields to track; the implementation
    // passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvLogout = cvLogout;
    this.imageView = imageView;
    this.meInfo = meInfo;
    this.meLinear = meLinear;
    this.meName = meName;
    this.meSwipe = meSwipe;
  }

  public abstract void setVm(@Nullable MeViewModel vm);

  public abstract void setClick(@Nullable MeFragment.ProxyClick click);

  public abstract void setCacheSize(@Nullable String cacheSize);

  @Nullable
  public MeViewModel getVm() {
    return mVm;
  }

  @Nullable
  public MeFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public String getCacheSize() {
    return mCacheSize;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the new root is added to parent; the result is the binding,
    // not the view.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_me layout.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
