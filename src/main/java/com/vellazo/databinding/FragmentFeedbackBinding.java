/*
 * Binding base for fragment_feedback, exposing two EditText fields and a SwipeRecyclerView
 * together with a bindable FeedbackFragment.ProxyClick handler. The view fields are final and set
 * once through the protected constructor by a subclass that locates them in the inflated tree. The
 * inflate overloads all end in ViewDataBinding.inflateInternal with R.layout.fragment_feedback,
 * and bind wraps an already inflated view; overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setClick is left to the subclass, getClick returns
 * whatever it stored.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellazo.R;
import com.vellazo.ui.fragment.FeedbackFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContent;

  /**
   * SwipeRecyclerView comes from the com.yanzhenjie.recyclerview library, so the view at this spot
   * in fragment_feedback must be that class.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  @Bindable
  protected FeedbackFragment.ProxyClick mClick;

  /**
   * The three views must arrive in this order, etContact before etContent; both are EditText, so a
   * swapped pair would go unnoticed.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContact,
      EditText etContent,
      SwipeRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContact = etContact;
    this.etContent = etContent;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract so the subclass both stores the handler and requests a rebind; null is accepted.
   */
  public abstract void setClick(@Nullable FeedbackFragment.ProxyClick click);

  @Nullable
  public FeedbackFragment.ProxyClick getClick() {
    // Returns null until setClick has stored a handler.
    return mClick;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged, so attaching follows LayoutInflater's rules.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent; the caller adds the returned root.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view is expected to come from fragment_feedback.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
