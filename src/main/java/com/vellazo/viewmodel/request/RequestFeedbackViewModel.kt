/*
 * Sends user feedback, made up of text, images and contact, through apiService, and exposes the
 * outcome as a ResultState in LiveData for the screen to observe.
 */
package com.vellazo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.vellazo.app.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestFeedbackViewModel : BaseViewModel() {
    /**
     * Each call to feedback replaces this value, so observers see only the latest outcome.
     */
    var feedbackResult = MutableLiveData<ResultState<Any>>()
    /**
     * 反馈
     */
    fun feedback(content: String, images: String, contact: String) {
        // Success and failure are posted to feedbackResult; the screen shows the toast.
        request({ apiService.feedback(content, images,contact) }, {
            // 提交成功，请耐心等候。
            feedbackResult.value = ResultState.onAppSuccess(it)
        },  {
            // 错误信息
            feedbackResult.value = ResultState.onAppError(it)
        }, true)
    }

}
