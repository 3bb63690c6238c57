package com.vellazo.viewmodel.request

import com.blankj.utilcode.util.ToastUtils
import com.vellazo.app.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestFeedbackViewModel : BaseViewModel() {
    /**
     * 反馈
     */
    fun feedback(content: String, images: String, contact: String) {
        // Success and failure each show only a short toast; this function returns nothing to its
        // caller.
        request({ apiService.feedback(content, images,contact) }, {
            // 提交成功，请耐心等候。
            ToastUtils.showShort("提交成功，请耐心等候。")
        },  {
            // 错误信息
            ToastUtils.showShort("提交异常。")
        }, true)
    }

}
