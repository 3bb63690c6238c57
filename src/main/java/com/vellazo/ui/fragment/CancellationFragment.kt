/*
 * Deletes the user's account after the user confirms. The click handler shows a dialog, and its
 * positive action asks MeViewModel to cancel the account. createObserver reacts to
 * cancellationResult: on success it clears local login state and leaves, and on failure it shows a
 * toast.
 */
package com.vellazo.ui.fragment

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.initClose
import com.vellazo.app.ext.showMessage
import com.vellazo.app.util.CacheUtil
import com.vellazo.appViewModel
import com.vellazo.databinding.FragmentCancellationBinding
import com.vellazo.viewmodel.state.MeViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 描述　: 账户注销
 */
class CancellationFragment : BaseFragment<MeViewModel, FragmentCancellationBinding>() {
    override fun layoutId(): Int  = R.layout.fragment_cancellation

    override fun initView(savedInstanceState: Bundle?) {
        //点击事件绑定
        mDatabind.click = ProxyClick()
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose("注销账户"){
            nav().navigateUp()
        }
    }

    /**
     * 创建LiveData观察者
     */
    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner ties the observer to the view, so it is dropped when
        // the view is destroyed and registered again when initView's view is recreated.
        mViewModel.cancellationResult.observe(viewLifecycleOwner) { //观察注销结果并作出对应页面操作
            parseState(it, {
                //清除用户信息
                CacheUtil.setUser(null)
                appViewModel.userinfo.value = null
                appViewModel.token.value = ""
                ToastUtils.showShort("注销成功")
                nav().navigateUp()
            }, {
                ToastUtils.showShort("注销异常，请稍后重试")
            })
        }
    }

    inner class ProxyClick {
        /**
         * 注销账户
         */
        fun cancellation() {
            showMessage("确定注销当前账号？", positiveButtonText = "确定", positiveAction = {
                activity?.apply {
                    mViewModel.cancellation()
                }
            }, negativeButtonText = "取消")
        }
    }
}
