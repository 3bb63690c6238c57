/*
 * Sends the third-party sign-in through HttpRequestCoroutine and posts its ResultState to
 * loginResult for the login screen. The true flag and text ask request to show a loading message
 * while it runs.
 */
package com.vellazo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.vellazo.data.model.bean.UserInfo
import com.vellazo.data.repository.HttpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestLoginRegisterViewModel : BaseViewModel() {

    var loginResult = MutableLiveData<ResultState<UserInfo>>()

    /**
     * 用第三方授权登录，成功后取回用户信息
     */
    fun login(loginType: String, openId: String, accessToken: String) {
        request({ HttpRequestCoroutine.loginAndGetUser(loginType, openId, accessToken) }, loginResult, true, "正在登录中...")
    }
}
