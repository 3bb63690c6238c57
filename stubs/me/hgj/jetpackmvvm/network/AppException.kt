// Stand-in for JetpackMvvm's AppException and ExceptionHandle: a failed request as code and message.
package me.hgj.jetpackmvvm.network

import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

class AppException(var errCode: Int, error: String?, cause: Throwable? = null) : Exception(error, cause) {
    var errorMsg: String = error ?: "请求失败，请稍后再试"
}

object ExceptionHandle {
    fun handleException(e: Throwable?): AppException = when (e) {
        is AppException -> e
        is HttpException -> AppException(e.code(), "网络连接错误，请稍后重试", e)
        is JsonParseException -> AppException(-2, "解析错误，请稍后再试", e)
        is IOException -> AppException(-3, "网络连接错误，请稍后重试", e)
        else -> AppException(-1, "请求失败，请稍后再试", e)
    }
}
