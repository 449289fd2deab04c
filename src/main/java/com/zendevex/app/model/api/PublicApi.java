/*
 * Retrofit interface whose calls each return an RxJava Observable of the decoded model: a location
 * lookup by GET with a query parameter, and list calls by POST with either form fields or a
 * caller-built body.
 */
package com.zendevex.app.model.api;

import com.zendevex.app.model.DynamicListModel;
import com.zendevex.app.model.HomeModel;
import com.zendevex.app.model.entity.PoiModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PublicApi {

    /* 调用api提供的本地获取所在地的方式查询所在地的名字 */
    @GET("around?key=AMAP_API_KEY_PLACEHOLDER&radius=1000&offset=10")
    Observable<PoiModel> queryLocationInfo(@Query("location") String location);


    /* 获取首页的视频列表 */
    @FormUrlEncoded
    @POST("homeP/selectPageV")
    Observable<HomeModel> getVideoList(@Field("token") String token,@Field("userId") int unserId, @Field("pageNum") int pageNum,@Field("pageSize") int pageSize,@Field("id") int id) ;

    /**
     * 动态列表
     */
    @POST("dynamic/selectP")
    Observable<DynamicListModel>  queryDynamicList(@Body RequestBody object);

    /**
     * Shares the homeP prefix with getVideoList but takes a prebuilt body, so field names and
     * encoding are fixed where the caller creates the RequestBody.
     */
    @POST("homeP/selectPage")
    Observable<HomeModel>  getHomeItemList(@Body RequestBody object);


}
