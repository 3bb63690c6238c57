/*
 * Logs in through apiService, stores the returned token in the shared appViewModel, then fetches
 * the user's profile; a failed login clears that token and throws instead of returning.
 */
package com.vellazo.data.repository

import com.vellazo.appViewModel
import com.vellazo.app.network.apiService
import com.vellazo.data.model.bean.ApiResponse
import com.vellazo.data.model.bean.UserInfo

import me.hgj.jetpackmvvm.network.AppException

class HttpRequestManger {
    suspend fun loginAndGetUser(loginType: String,openId: String,accessToken: String) : ApiResponse<UserInfo> {
        val response = apiService.login(loginType, openId, accessToken)
        if (!response.isSucces) {
            appViewModel.token.value = null
            throw AppException(response.code, response.msg)
        }
        // The !! throws if a successful response carries no data.
        appViewModel.token.value = response.data!!.token
        return apiService.userInfo()
    }
}
