/*
 * Fetches the server parameters through apiService and passes their records to
 * CacheUtil.setParams. No error callback is given, so a failure writes nothing.
 */
package com.vellazo.viewmodel.state

import com.vellazo.app.network.apiService
import com.vellazo.app.util.CacheUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class MainViewModel : BaseViewModel() {

    /**
     * 获取服务端的业务参数并缓存，失败时沿用已缓存的参数
     */
    fun getParams() {
        request({ apiService.getParams() }, { CacheUtil.setParams(it.records) })
    }
}
