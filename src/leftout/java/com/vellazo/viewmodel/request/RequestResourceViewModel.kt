/*
 * Loads two resource lists and adds or removes a URL bookmark, turning each network result into a
 * UI state posted to LiveData for observers. Each method gives the library's request helper an API
 * call plus a success and a failure callback. Both list loaders share the same failure logic, and
 * collect and uncollect share one LiveData.
 */
package com.vellazo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.vellazo.app.network.apiService
import com.vellazo.app.network.stateCallback.CollectUiState
import com.vellazo.app.network.stateCallback.ListDataUiState
import com.vellazo.app.util.CacheUtil
import com.vellazo.data.model.bean.ApiPagerResponse
import com.vellazo.data.model.bean.ResourcesResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException

class RequestResourceViewModel : BaseViewModel() {

    /**
     * Fed only by getResourcesData; userDataState is fed only by getUserCollectionResourcesData.
     */
    var recommendDataState : MutableLiveData<ListDataUiState<ResourcesResponse>> = MutableLiveData()
    var userDataState : MutableLiveData<ListDataUiState<ResourcesResponse>> = MutableLiveData()
    val collectUrlUiState : MutableLiveData<CollectUiState> = MutableLiveData()

    fun getResourcesData() {
        // Success posts every record as a refresh with hasMore false, so each call replaces the
        // list instead of appending a page.
        request({ apiService.getResourcesData() }, {
            val listDataUiState = ListDataUiState(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.isEmpty(),
                hasMore = false,
                listData = it.records
            )
            recommendDataState.value = listDataUiState
        }, {
            val errMsg: String
            // 401 and 1002 mean the session is no longer valid
            val isNotLogin = it.errCode == 401 || it.errCode == 1002
            // On errCode 401 or 1002 the cached user is cleared and a login prompt becomes the
            // message; any other code, such as 500, leaves errMsg empty.
            errMsg = if (isNotLogin) {
                CacheUtil.setUser(null)
                "请先登录"
            } else {
                ""
            }
            // Failure still posts an empty list, so observers get a defined list alongside
            // isSuccess false.
            val listDataUiState = ListDataUiState(
                isSuccess = false,
                errMessage = errMsg,
                listData = arrayListOf()
            )
            recommendDataState.value = listDataUiState
        })
    }

    fun getUserCollectionResourcesData() {
        // Same state building as getResourcesData, but for the user's collected resources.
        request({ apiService.getUserResourcesData() }, {
            val listDataUiState = ListDataUiState(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.isEmpty(),
                hasMore = false,
                listData = it.records
            )
            userDataState.value = listDataUiState
        }, {
            val errMsg: String
            // 401 and 1002 mean the session is no longer valid
            val isNotLogin = it.errCode == 401 || it.errCode == 1002
            errMsg = if (isNotLogin) {
                CacheUtil.setUser(null)
                "请先登录"
            } else {
                ""
            }
            val listDataUiState = ListDataUiState(
                isSuccess = false,
                errMessage = errMsg,
                listData = arrayListOf()
            )
            userDataState.value = listDataUiState
        })
    }

    fun collectUrl(siteName:String,url:String,siteIntro:String){
        request({ apiService.collectUrl(siteName,url,siteIntro) }, {
            // Arguments are positional: collect success posts true, true, while uncollect success
            // posts true, false.
            collectUrlUiState.value = CollectUiState(
                true,true)
        }, {
            collectUrlUiState.value = CollectUiState(
                false,false,it.errorMsg)
        })
    }

    fun uncollectUrl(id:String){
        request({ apiService.uncollect(id) }, {
            collectUrlUiState.value = CollectUiState(
                true,false)
        }, {
            // Each failure flips the second flag relative to its success case and passes the
            // exception's errorMsg.
            collectUrlUiState.value = CollectUiState(
                false,true,it.errorMsg)
        })
    }
}
