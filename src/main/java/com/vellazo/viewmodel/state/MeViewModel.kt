/*
 * Holds the profile screen's state: a name field, an info field, an avatar URL and a logout-button
 * visibility that starts hidden. Each action method launches one apiService call. It posts that
 * call's ResultState into its own LiveData, so the screen observes loginResult, logoutResult or
 * cancellationResult rather than getting a return value.
 */
package com.vellazo.viewmodel.state

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.vellazo.app.network.apiService
import com.vellazo.app.util.ColorUtil
import com.vellazo.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.requestNoCheck
import me.hgj.jetpackmvvm.state.ResultState

class MeViewModel : BaseViewModel() {
    var name: StringObservableField = StringObservableField("立即登录")
    var info: StringObservableField = StringObservableField("")
    /**
     * randomImage runs once per ViewModel instance, so the avatar stays the same until the
     * ViewModel is recreated.
     */
    var imageUrl: StringObservableField = StringObservableField(ColorUtil.randomImage())
    val isLogoutShow: MutableLiveData<Int> = MutableLiveData(View.GONE)
    var loginResult: MutableLiveData<ResultState<UserInfo>> = MutableLiveData()
    var logoutResult: MutableLiveData<ResultState<Any>> = MutableLiveData()
    var cancellationResult: MutableLiveData<ResultState<Any>> = MutableLiveData()

    fun getUserInfo() {
        request({ apiService.userInfo() }, loginResult, false, "获取用户信息中...");
    }

    fun logout() {
        requestNoCheck({ apiService.logout() }, logoutResult, true, "退出登录");
    }

    fun cancellation() {
        requestNoCheck({ apiService.cancellation() }, cancellationResult, true, "正在注销用户");
    }
}
