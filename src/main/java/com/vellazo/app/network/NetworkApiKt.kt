/*
 * Lazy ApiService whose base URL comes from the vellazo.server system property, else SERVER_URL.
 */
package com.vellazo.app.network


val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, System.getProperty("vellazo.server", ApiService.SERVER_URL))
}
