/*
 * Overrides BaseNetworkApi's builder hooks to give OkHttp a disk cache, persistent cookies,
 * header, cache and logging interceptors and short timeouts, and to give Retrofit a Gson
 * converter. INSTANCE is a lazily created singleton on which getApi builds services with these
 * settings.
 */
package com.vellazo.app.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder

import java.io.File
import java.util.concurrent.TimeUnit


import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {


    companion object{
        /**
         * SYNCHRONIZED lazy creates exactly one instance even under concurrent first access.
         */
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }
    //使用PersistentCookieJar 实现 持久化存储
    //SetCookieCache,将任何返回特定资源的cookies存储在cache中
    val cookieJar by lazy {
        // SharedPrefsCookiePersistor stores cookies in SharedPreferences so they survive restarts,
        // while SetCookieCache keeps them in memory.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder.apply {
                //设置缓存配置 缓存最大10M
                cache(Cache(File(appContext.cacheDir, "cxk_cache"), 10 * 1024 * 1024))
                //添加cookie持久化
                cookieJar(cookieJar)
                //添加头部信息
                addInterceptor(MyHeadInterceptor())
                //设置 请求的缓存的时间
                addInterceptor(CacheInterceptor())
                // Application interceptors run in insertion order, so logging sees the request
                // after the Authorization header is added.
                addInterceptor(LogInterceptor())
                // These limits apply per connect and per socket read or write, not to the whole
                // call.
                connectTimeout(5, TimeUnit.SECONDS)
                readTimeout(5, TimeUnit.SECONDS)
                writeTimeout(5, TimeUnit.SECONDS)

        }
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // Gson with default settings maps JSON bodies onto the response classes.
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))        //使用Gson构造
        return builder
    }
}
