/*
 * Holds app-wide observable state: the user, their token, and the theme colour and list animation.
 * All of it is seeded once at construction from the cached user and saved settings. Pages observe
 * these fields and can post new values to them.
 */
package com.vellazo.viewmodel

import com.vellazo.app.util.CacheUtil
import com.vellazo.app.util.SettingUtil
import com.vellazo.data.model.bean.UserInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class AppViewModel : BaseViewModel() {
    //用户信息
    var userinfo = UnPeekLiveData.Builder<UserInfo>().setAllowNullValue(true).create()
    //令牌
    var token = EventLiveData<String>()
    //设置全局颜色
    var appColor = EventLiveData<Int>()
    //设置全局列表动画
    var appAnimation = EventLiveData<Int>()

    init {
        userinfo.value = CacheUtil.getUser()
        // This reads the value set on the previous line, so the two must stay in this order; with
        // no cached user the safe call leaves the token null.
        token.value = userinfo.value?.token
        appColor.value = SettingUtil.getColor(appContext)
        appAnimation.value = SettingUtil.getListMode()
    }
}
