/*
 * Binds the view model into the request-book layout and closes this screen by popping the back
 * stack whenever the view model emits finishEvent.
 */
package com.vellazo.ui.fragment.reqbook

import android.os.Bundle
import androidx.lifecycle.Observer
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.databinding.FragmentRequestBookBinding
import com.vellazo.viewmodel.state.RequestBookViewModel
import me.hgj.jetpackmvvm.ext.nav

class RequestBookFragment : BaseFragment<RequestBookViewModel, FragmentRequestBookBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
    }

    override fun initData() {
        // Each finishEvent pops the top destination, which leaves this screen.
        mViewModel.finishEvent.observeInFragment(this, Observer {
            nav().popBackStack()
        })
    }

    override fun layoutId() = R.layout.fragment_request_book
}
