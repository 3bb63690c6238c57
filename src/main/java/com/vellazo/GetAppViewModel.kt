package com.vellazo

import androidx.fragment.app.Fragment
import com.vellazo.viewmodel.AppViewModel
import me.hgj.jetpackmvvm.base.BaseApp

/**
 * The app-wide AppViewModel, from the application's view model store.
 */
fun Fragment.getAppViewModel(): AppViewModel =
    (requireActivity().application as? BaseApp)?.getAppViewModelProvider()?.get(AppViewModel::class.java)
        ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法")
