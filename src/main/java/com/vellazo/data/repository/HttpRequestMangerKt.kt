/*
 * Exposes one HttpRequestManger, built lazily on first access under a lock.
 */
@file:JvmName("HttpRequestMangerKt")

package com.vellazo.data.repository


val HttpRequestCoroutine: HttpRequestManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
     HttpRequestManger()
}
