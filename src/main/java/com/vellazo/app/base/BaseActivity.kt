/*
 * Base activity for screens that pair a ViewModel with data binding. It supplies the shared
 * AppViewModel and gives subclasses an empty createObserver default. It also sets a light status
 * bar on API 23 and above and routes the framework's loading calls to the shared loading-dialog
 * helpers.
 */
package com.vellazo.app.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.databinding.ViewDataBinding

import com.vellazo.app.ext.dismissLoadingExt
import com.vellazo.app.ext.showLoadingExt
import com.vellazo.viewmodel.AppViewModel

import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * ViewModel 与 DataBinding 基类 Activity
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {

  //AppViewModel
  val appViewModel: AppViewModel by lazy {
    (application as? BaseApp)?.getAppViewModelProvider()
      ?.get(AppViewModel::class.java)
      ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
  }

  abstract override fun layoutId(): Int

  abstract override fun initView(savedInstanceState: Bundle?)

  override fun createObserver() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Assigning systemUiVisibility replaces any earlier flags, leaving only the light status bar
    // flag, which draws dark status icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      val decorView = window.decorView
      val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      decorView.systemUiVisibility = option
    }

  }

  override fun showLoading(message: String) {
    showLoadingExt(message)
  }
  override fun dismissLoading() {
    dismissLoadingExt()
  }
}
