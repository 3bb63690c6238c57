/*
 * Exposes the ten id'd views of activity_wifi and a bindable click handler of type
 * WifiActivity.ProxyClick, together with static inflate and bind helpers tied to
 * R.layout.activity_wifi. The view fields are final and filled once by a subclass constructor. The
 * handler lives in mClick and is read through getClick, while setClick is left to the subclass so
 * that it can also mark the binding dirty and schedule a rebind. Overloads without a component
 * fall back to DataBindingUtil.getDefaultComponent().
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellazo.R;
import com.vellazo.ui.activity.wifi.WifiActivity;

public abstract class ActivityWifiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llWeb;

  @NonNull
  public final ProgressBar progressRead;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvWifiStatus;

  @NonNull
  public final TextView tvWifiStatusStr;

  @Bindable
  protected WifiActivity.ProxyClick mClick;

  /**
   * Argument order must match the parameter list exactly: the subclass passes each view from its
   * bindings array in this order, and since several parameters share the TextView type, a swap
   * would silently put the wrong view in a field.
   */
  protected ActivityWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWifi,
      LinearLayout llLoading,
      LinearLayout llWeb,
      ProgressBar progressRead,
      TextView tvContent,
      TextView tvError,
      TextView tvIpAddress,
      TextView tvProgress,
      TextView tvWifiStatus,
      TextView tvWifiStatusStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWifi = ivWifi;
    this.llLoading = llLoading;
    this.llWeb = llWeb;
    this.progressRead = progressRead;
    this.tvContent = tvContent;
    this.tvError = tvError;
    this.tvIpAddress = tvIpAddress;
    this.tvProgress = tvProgress;
    this.tvWifiStatus = tvWifiStatus;
    this.tvWifiStatusStr = tvWifiStatusStr;
  }

  /**
   * Abstract so the subclass both stores the handler and queues a rebind; a null handler is
   * accepted.
   */
  public abstract void setClick(@Nullable WifiActivity.ProxyClick click);

  @Nullable
  public WifiActivity.ProxyClick getClick() {
    // Returns null until setClick has been called.
    return mClick;
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged, so attaching follows LayoutInflater's
    // rules.
    return ViewDataBinding.<ActivityWifiBinding>inflateInternal(inflater, R.layout.activity_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWifiBinding>inflateInternal(inflater, R.layout.activity_wifi, null, false, component);
  }

  public static ActivityWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from an activity_wifi tree.
    return (ActivityWifiBinding)bind(component, view, R.layout.activity_wifi);
  }
}
