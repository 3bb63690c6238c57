/*
 * Test screen that hooks RequestLoginRegisterViewModel's loading state into the base activity and
 * gives a TestAdapter a click action that only writes a log line.
 */
package com.vellazo.ui.activity

import android.os.Bundle

import androidx.activity.viewModels

import com.vellazo.R
import com.vellazo.app.base.BaseActivity
import com.vellazo.databinding.ActivityTestBinding
import com.vellazo.ui.adapter.TestAdapter
import com.vellazo.viewmodel.request.RequestLoginRegisterViewModel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.logd

class TestActivity : BaseActivity<BaseViewModel, ActivityTestBinding>() {
    /**
     * Obtained separately through viewModels() because the BaseActivity type argument is only
     * BaseViewModel. This instance is the one addLoadingObserve watches.
     */
    val viewModel: RequestLoginRegisterViewModel by viewModels()

    /**
     * Built on first access in initView, starting from an empty list.
     */
    val adapter:TestAdapter by lazy {
        TestAdapter(ArrayList())
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(viewModel)
        // All three click arguments are ignored, so every click writes the same debug log.
        adapter.clickAction = { _, _, _ ->
            "海王收到了点击事件，并准备发一个红包".logd()
        }
    }

    override fun createObserver() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_test
    }

}
