/*
 * Holds one page of a paged server result together with its paging counters. isEmpty casts records
 * to List, so records must be a list for that call to work.
 */
package com.vellazo.data.model.bean

import java.io.Serializable

data class ApiPagerResponse<T>(var records: T,
                               var current: Int,
                               var offset: Int,
                               var over: Boolean,
                               var pages: Int,
                               var size: Int,
                               var total: Int
) : Serializable {
    fun isEmpty() = (records as List<*>).size == 0
    /**
     * An offset of 0 marks the first page.
     */
    fun isRefresh() = offset == 0
    fun hasMore() = !over
}
