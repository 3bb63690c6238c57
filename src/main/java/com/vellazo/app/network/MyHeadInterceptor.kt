/*
 * OkHttp interceptor that rebuilds each outgoing request with a bearer Authorization header taken
 * from appViewModel's token; when the token is null or empty the request proceeds without it.
 */
package com.vellazo.app.network

import com.vellazo.appViewModel

import okhttp3.Interceptor
import okhttp3.Response

class MyHeadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        //获得请求信息，此处如有需要可以添加headers信息
        val headersBuilder =  chain.request().newBuilder()
        if (!appViewModel.token.value.isNullOrEmpty()){
            headersBuilder.addHeader("Authorization", "Bearer ${appViewModel.token.value}")
        }

        //添加请求头
        return chain.proceed(headersBuilder.build())

    }

}
