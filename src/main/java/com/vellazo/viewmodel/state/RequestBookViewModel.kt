/*
 * Collects a requested book's name and description and confirms the request on the device alone,
 * since commit makes no network call.
 */
package com.vellazo.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class RequestBookViewModel : BaseViewModel(){
    val bookName = MutableLiveData<String>()
    val bookDecoration = MutableLiveData<String>()
    val finishEvent = EventLiveData<Boolean>()

    fun commit(){
        val name = bookName.value
        // A null or whitespace-only name stops here with a toast, so finishEvent fires only after
        // a valid name.
        if(name.isNullOrBlank()){
            ToastUtils.showShort("书名不能为空")
            return
        }
        ToastUtils.showShort("提交成功，我们会尽快上架")
        finishEvent.value = true
    }
}
