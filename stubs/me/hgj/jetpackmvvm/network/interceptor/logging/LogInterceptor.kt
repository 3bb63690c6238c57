// Stand-in for JetpackMvvm's LogInterceptor: logs each request and its response.
package me.hgj.jetpackmvvm.network.interceptor.logging

import me.hgj.jetpackmvvm.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        LogUtils.debugInfo(TAG, "--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = chain.proceed(request)
        LogUtils.debugInfo(
            TAG, "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1000000}ms)\n" +
                    response.peekBody(1024 * 1024).string()
        )
        return response
    }

    companion object {
        private const val TAG = "LogInterceptor"
    }
}
