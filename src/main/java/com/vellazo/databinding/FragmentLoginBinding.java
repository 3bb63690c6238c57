/*
 * Abstract binding for the login fragment layout. It exposes the layout's checkbox and holds two
 * bindable variables, a click handler and a login/register view model, alongside the same inflate
 * and bind factories as the other layout bindings. Subclasses implement the two setters, which
 * store into mClick and mViewmodel. The getters return whatever was last stored, which is null
 * until a setter runs.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellazo.R;
import com.vellazo.ui.fragment.login.LoginFragment;
import com.vellazo.viewmodel.state.LoginRegisterViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbLogin;

  /**
   * Holds the value passed to the subclass's setClick, or null before any call.
   */
  @Bindable
  protected LoginFragment.ProxyClick mClick;

  /**
   * Holds the value passed to the subclass's setViewmodel, or null before any call.
   */
  @Bindable
  protected LoginRegisterViewModel mViewmodel;

  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    // The checkbox comes from the subclass's view lookup and, being final, is never reassigned.
    this.cbLogin = cbLogin;
  }

  public abstract void setClick(@Nullable LoginFragment.ProxyClick click);

  public abstract void setViewmodel(@Nullable LoginRegisterViewModel viewmodel);

  @Nullable
  public LoginFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public LoginRegisterViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying DataBindingUtil's default component routes this overload through the deprecated
    // one with the login layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the inflated root comes back detached.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind's result for the login layout id is narrowed to this type.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
