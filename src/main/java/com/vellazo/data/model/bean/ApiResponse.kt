/*
 * Adapts a server envelope of code, msg and data to the BaseResponse contract. Only code 0 counts
 * as success, and any other value is a failure.
 */
package com.vellazo.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(val code: Int,
                          val msg: String,
                          val data: T
)
  : BaseResponse<T>() {
    override fun isSucces(): Boolean {
        return code==0
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T {
        return data
    }

    override fun getResponseMsg(): String {
        return msg
    }

}
