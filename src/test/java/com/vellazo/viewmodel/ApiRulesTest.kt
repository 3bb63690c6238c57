/*
 * Robolectric tests of how the app reads the backend's replies: which response code counts as
 * success, and what an unknown token does to the cached login. The token tests put a user in
 * CacheUtil and its token in appViewModel.token, call
 * ResourceViewModel.getUserCollectResourcesData, and wait for userDataState to hold a result. They
 * then check both that result and CacheUtil.isLogin. CacheUtil and appViewModel are shared
 * objects, so each test sets both before it builds its view model.
 */
package com.vellazo.viewmodel

import com.vellazo.TestBackend
import com.vellazo.app.util.CacheUtil
import com.vellazo.appViewModel
import com.vellazo.backendUser
import com.vellazo.data.model.bean.ApiResponse
import com.vellazo.data.model.bean.UserInfo
import com.vellazo.viewmodel.state.ResourceViewModel
import com.vellazo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {

    private val server = TestBackend.server

    /** Only code 0 is a success; any other code takes the error path with the server's message. */
    @Test
    fun onlyCodeZeroSucceeds() {
        assertTrue(ApiResponse(0, "success", Any()).isSucces())
        assertFalse(ApiResponse(1001, "登录失败", Any()).isSucces())
    }

    /** A token the server no longer knows (401) logs the cached user out and asks to log in. */
    @Test
    fun unknownTokenLogsOut() {
        val stale = UserInfo(token = "no-such-token", userId = "1", nickName = "旧用户")
        // The cached user counts as logged in before the call, so the isLogin check at the end
        // shows that the 401 path cleared it.
        CacheUtil.setUser(stale)
        appViewModel.token.value = stale.token
        val model = ResourceViewModel()
        model.getUserCollectResourcesData()
        // The state is polled until it is set, because the !! reads below need a non-null value.
        waitFor { model.userDataState.value != null }
        assertFalse(model.userDataState.value!!.isSuccess)
        assertEquals("请先登录", model.userDataState.value!!.errMessage)
        assertFalse(CacheUtil.isLogin())
    }

    /** A known token reaches the user's collection. */
    @Test
    fun knownTokenLoadsTheCollection() {
        // The steps are the same as in the stale-token test and only the user differs, so the
        // different outcome comes from the token alone.
        val user = backendUser("rules")
        CacheUtil.setUser(user)
        appViewModel.token.value = user.token
        val model = ResourceViewModel()
        model.getUserCollectResourcesData()
        waitFor { model.userDataState.value != null }
        assertTrue(model.userDataState.value!!.isSuccess)
        // A successful call leaves the cached login in place.
        assertTrue(CacheUtil.isLogin())
    }
}
