/*
 * Loads the public resource list and the user's collected resources, then publishes each outcome
 * into LiveData for observers. Both loaders wrap success or failure in ListDataUiState, and a
 * failure always carries an empty list with isEmpty false. Collect and uncollect pass their
 * LiveData to requestNoCheck, which reports into it.
 */
package com.vellazo.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.vellazo.app.network.apiService
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.bean.ResourcesResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.requestNoCheck
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Declared open so other view models can extend it and reuse these loaders.
 */
open class ResourceViewModel : BaseViewModel(){
    /**
     * Each call to getResourcesData replaces this with a fresh full-list state, never appending.
     */
    var recommendDataState: MutableLiveData<ListDataUiState<ResourcesResponse>> =
        MutableLiveData()
    /**
     * Filled by getUserCollectResourcesData in the same way as recommendDataState.
     */
    var userDataState= MutableLiveData<ListDataUiState<ResourcesResponse>>()

    //取消收藏
    var unCollectResult = MutableLiveData<ResultState<Any?>>()
    /**
     * Receives the outcome of collect, as unCollectResult does for unCollect.
     */
    var collectResult = MutableLiveData<ResultState<Any?>>()

    fun getResourcesData() {
        request({ apiService.getResourcesData() },
            {
                // isEmpty comes from the response itself, and the rows come from its records.
                val listData = ListDataUiState(
                    isSuccess = true,
                    isEmpty = it.isEmpty(),
                    isRefresh = true,
                    listData = it.records
                )
                recommendDataState.value = listData
            }, {
                //请求失败
                val listData = ListDataUiState(
                    isSuccess = false,
                    errMessage = it.errorMsg,
                    isRefresh = true,
                    isEmpty = false,//只有成功请求到数据时，才有可能为空
                    listData = arrayListOf<ResourcesResponse>()
                )
                recommendDataState.value = listData
            })
    }

    fun getUserCollectResourcesData(){
        request({ apiService.getUserResourcesData() },
            {
                val listData = ListDataUiState(
                    isSuccess = true,
                    isEmpty = it.isEmpty(),
                    isRefresh = true,
                    listData = it.records
                )
                userDataState.value = listData
            }, {
                //请求失败
                val errMsg = if(it.errCode== 401 || it.errCode== 1002){
                    CacheUtil.setUser(null)
                    "请先登录"
                }else ""
                // Unlike the public list's failure, this state is marked as not a refresh.
                val listData = ListDataUiState(
                    isSuccess = false,
                    errMessage = errMsg,
                    isRefresh = false,
                    isEmpty = false,//只有成功请求到数据时，才有可能为空
                    listData = arrayListOf<ResourcesResponse>()
                )
                userDataState.value = listData
            })
    }
    /**
     * 收藏站点
     */
    fun collect(siteName: String,url:String,siteIntro:String){
        // Passes false and a progress message to requestNoCheck along with the target LiveData.
        requestNoCheck({apiService.collectUrl(siteName,url,siteIntro)},
            collectResult,false,"收藏中")
    }


    /**
     * 取消收藏
     */
    fun unCollect(id: String){
        requestNoCheck({apiService.uncollect(id)},
            unCollectResult,false,"取消收藏")
    }
}
