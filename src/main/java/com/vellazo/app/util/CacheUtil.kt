/*
 * Persists app state in the default MMKV store: the logged-in user as Gson JSON, the agreement and
 * first-launch flags, and server parameters each under "param_" plus its key.
 */
package com.vellazo.app.util

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.vellazo.data.model.bean.ParamResponse
import com.vellazo.data.model.bean.UserInfo

/**
 * 本地缓存：登录用户、协议同意状态、首次启动、服务端参数
 */
object CacheUtil {

    private val kv get() = MMKV.defaultMMKV()

    /**
     * 已登录的用户，未登录为 null
     */
    fun getUser(): UserInfo? {
        val userStr = kv.decodeString("user")
        // Empty is what setUser(null) writes, so it reads back as logged out.
        return if (userStr.isNullOrEmpty()) null else Gson().fromJson(userStr, UserInfo::class.java)
    }

    /**
     * 保存用户，null 即退出登录
     */
    fun setUser(userInfo: UserInfo?) {
        kv.encode("user", if (userInfo == null) "" else Gson().toJson(userInfo))
    }

    fun isLogin(): Boolean = getUser() != null

    fun isAgreeRule(): Boolean = kv.decodeBool("agreeRule", false)

    fun setAgreeRule(isAgree: Boolean) {
        kv.encode("agreeRule", isAgree)
    }

    fun setFirst(isFirst: Boolean) {
        kv.encode("first", isFirst)
    }

    /**
     * 保存服务端的业务参数，按 paramKey 逐个存储
     */
    fun setParams(params: List<ParamResponse>) {
        // A repeated paramKey keeps the last value; key "x" lands in "param_x", which
        // getParamsValue("x") reads.
        params.forEach { kv.encode("param_${it.paramKey}", it.paramValue) }
    }

    fun getParamsValue(key: String): String? = kv.decodeString("param_$key")
}
