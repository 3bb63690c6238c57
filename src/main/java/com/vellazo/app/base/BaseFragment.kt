/*
 * Base fragment that sends showLoading and dismissLoading to the single loading dialog kept in
 * AppExt. It also drops EventBus registration when the view is recreated and when the fragment is
 * destroyed.
 */
package com.vellazo.app.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.vellazo.app.ext.dismissLoadingExt
import com.vellazo.app.ext.showLoadingExt
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * ViewModel 与 DataBinding 基类 Fragment
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    abstract override fun layoutId(): Int

    abstract override fun initView(savedInstanceState: Bundle?)

    /**
     * Empty default, so subclasses override only when they observe data.
     */
    override fun createObserver() {}

    /**
     * Goes through the host activity, so the fragment shares one loading dialog slot with that
     * activity and every other screen.
     */
    override fun showLoading(message: String) {
        mActivity.showLoadingExt(message)
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingExt()
    }

    /**
     * Fragments that subscribe register with EventBus in initView and stay registered while their
     * view is gone (a BookEvent arrives then), so a recreated view registers them once more.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super, so any registration made during the base class's setup starts from an
        // unregistered subscriber; EventBus rejects registering the same subscriber twice.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // The check skips fragments that never subscribed.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
