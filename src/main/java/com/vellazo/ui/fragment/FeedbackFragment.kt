/*
 * Collects feedback text and a contact entry, checks that both are filled, and submits them
 * through RequestFeedbackViewModel. feedbackResult is observed: success shows a thank-you toast
 * and leaves, and failure shows a network message. The image grid uses a three-column layout and
 * an adapter that starts with an empty list.
 */
package com.vellazo.ui.fragment

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.vellazo.R
import com.vellazo.app.base.BaseFragment
import com.vellazo.app.ext.init
import com.vellazo.app.ext.initClose
import com.vellazo.databinding.FragmentFeedbackBinding
import com.vellazo.ui.adapter.ImageAdapter
import com.vellazo.viewmodel.request.RequestFeedbackViewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 描述　: 意见反馈
 */
class FeedbackFragment : BaseFragment<RequestFeedbackViewModel, FragmentFeedbackBinding>() {
    override fun layoutId(): Int  = R.layout.fragment_feedback

    override fun initView(savedInstanceState: Bundle?) {
        //点击事件绑定
        mDatabind.click = ProxyClick()
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose("意见反馈"){
            nav().navigateUp()
        }
        val recyclerView = requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
        recyclerView.init(GridLayoutManager(context, 3), imageAdapter)
    }

    /**
     * The adapter is created lazily on first access, which happens in initView, so it exists
     * before the RecyclerView is set up. As a fragment field, it outlives any single view
     * instance.
     */
    private val imageAdapter: ImageAdapter by lazy { ImageAdapter(arrayListOf()) }

    /**
     * 创建LiveData观察者
     */
    override fun createObserver() {
        mViewModel.feedbackResult.observe(viewLifecycleOwner) {
            parseState(it, {
                ToastUtils.showShort("感谢您的反馈，我们非常重视。")
                nav().navigateUp()
            }, {
                ToastUtils.showShort("网络异常，请稍后重试")
            })
        }
    }

    inner class ProxyClick {
        //提交反馈
        fun feedback() {
            // Content is checked before contact, so when both are empty only the content message
            // shows. isNullOrEmpty does not trim, so text made only of whitespace passes the
            // check.
            if (requireView().findViewById<EditText>(R.id.et_content).text.isNullOrEmpty()) {
                ToastUtils.showShort("内容不能为空")
                return
            }
            if (requireView().findViewById<EditText>(R.id.et_contact).text.isNullOrEmpty()) {
                ToastUtils.showShort("联系方式不能为空")
                return

            }
            mViewModel.feedback(requireView().findViewById<EditText>(R.id.et_content).text.toString(), "", requireView().findViewById<EditText>(R.id.et_contact).text.toString())

        }
    }
}
