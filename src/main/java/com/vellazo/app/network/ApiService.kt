/*
 * Retrofit interface of suspend endpoints, so each call must run inside a coroutine and returns an
 * ApiResponse envelope whose data type varies by call. FormUrlEncoded methods send their arguments
 * as form fields, while uploadFile sends a multipart body. Relative paths resolve against the base
 * URL given when the interface is built, SERVER_URL unless overridden.
 */
package com.vellazo.app.network

import com.vellazo.data.model.bean.ApiPagerResponse
import com.vellazo.data.model.bean.ApiResponse
import com.vellazo.data.model.bean.ParamResponse
import com.vellazo.data.model.bean.ResourcesResponse
import com.vellazo.data.model.bean.UserInfo

import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {


    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(@Field("loginType") loginType: String, @Field("openId") openId: String,
                      @Field("accessToken") accessToken: String): ApiResponse<UserInfo>


    /**
     * Several ids travel in the single userSiteIds field, so the caller joins them into one
     * string.
     */
    @FormUrlEncoded
    @POST("site/user/delete")
    suspend fun uncollect(@Field("userSiteIds") userSiteIds: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("site/user/add")
    suspend fun collectUrl(@Field("siteName") siteName: String,
                           @Field("url") url: String,
                           @Field("siteIntro") siteIntro: String): ApiResponse<Any>


    /**
     * Paged list responses nest the ArrayList inside ApiPagerResponse, itself inside ApiResponse.
     */
    @GET("basis/param/business")
    suspend fun getParams() : ApiResponse<ApiPagerResponse<ArrayList<ParamResponse>>>


    @GET("site/user/page")
    suspend fun getUserResourcesData() : ApiResponse<ApiPagerResponse<ArrayList<ResourcesResponse>>>


    @GET("site/rcmd/page")
    suspend fun getResourcesData() : ApiResponse<ApiPagerResponse<ArrayList<ResourcesResponse>>>


    @GET("user/info")
    suspend fun userInfo():ApiResponse<UserInfo>

    @POST("user/cancellation")
    suspend fun cancellation():ApiResponse<Any>

    /**
     * Logout is a DELETE with no body.
     */
    @DELETE("auth/logout")
    suspend fun logout():ApiResponse<Any>


    @FormUrlEncoded
    @POST("feedback/submit")
    suspend fun feedback(@Field("content") content:String,@Field("images") images:String?,@Field("contact") contact:String?):ApiResponse<Any>


    /**
     * The file part takes its name and headers from the MultipartBody.Part itself, while type is
     * sent as a part named "type".
     */
    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@Part file:MultipartBody.Part, @Part("type") type:RequestBody ):ApiResponse<Any>

    companion object {
        // The trailing slash lets relative paths append to this base.
        const val SERVER_URL = "https://api.sample-books.example/"
    }



}
