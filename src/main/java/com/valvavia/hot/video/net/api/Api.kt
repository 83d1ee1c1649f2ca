/*
 * Declares the Retrofit calls, each returning an Observable. Annotated paths resolve against the
 * server base, while @Url calls take a full URL from the caller, usually getBaseUrl() plus one of
 * the companion's paths. @FormUrlEncoded calls send their @Field values as a form body and leave a
 * null deviceId out of it; @Query values go into the URL. fetchVideoInfo hands back the body
 * unconverted, so its caller has to close it.
 */
package com.valvavia.hot.video.net.api

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.AuthorDetailModel
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.FollowedBean
import com.valvavia.hot.video.model.HotModel
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.model.LikedListModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.MyOrderListModel
import com.valvavia.hot.video.model.PeriodOrderListModel
import com.valvavia.hot.video.model.ProductHistoryAwardModel
import com.valvavia.hot.video.model.ProductListModel
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.model.ProgressBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.SettingsBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.WithdrawBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's server calls (paths relative to ApiClient's base) and the outside pages it reads
 * (full URLs given by the caller). Calls that name the device send it in a form; the others are
 * GETs, which SignatureInterceptor tags with the device's clientId.
 */
interface Api {

    /**
     * Takes no parameters; the result is read through getData().getConfigBean().
     */
    @GET("api/v1/index/config")
    fun load(): Observable<SettingsBean>

    /**
     * url is getBaseUrl() plus getSettingPath(); a path that starts with a slash resolves from the
     * host root.
     */
    @GET
    fun fetchSetting(@Url url: String): Observable<SettingModel>

    @GET
    fun dailyCheck(@Url url: String): Observable<DailyCheckBean>

    /**
     * channel is added to the URL as ?channel=, URL-encoded by Retrofit.
     */
    @GET
    fun shareTask(@Url url: String, @Query("channel") channel: String): Observable<AdTaskModel>

    /**
     * uuid and sign are sent as given; nothing here works out sign.
     */
    @GET
    fun adTask(@Url url: String, @Query("uuid") uuid: String, @Query("sign") sign: String): Observable<AdTaskModel>

    /**
     * times is a String, so the caller formats the number itself.
     */
    @GET
    fun withdraw(@Url url: String, @Query("account") account: String, @Query("times") times: String): Observable<WithdrawBean>

    /**
     * token and deviceId go in the form body; a null deviceId leaves that field out.
     */
    @FormUrlEncoded
    @POST("api/v1/user/token")
    fun refreshToken(@Field("token") token: String, @Field("deviceId") deviceId: String?): Observable<CommonResponse>

    @GET("api/v1/index/recommend")
    fun loadTopData(): Observable<RecommendModel>

    /** [url] is a category's list URL; pages count from 0. */
    @GET
    fun getTabData(@Url url: String, @Query("page") page: Int, @Query("num") num: Int): Observable<ListDataBean>

    /** [url] carries its own page and num. */
    @GET
    fun loadVideos(@Url url: String): Observable<ListDataBean>

    /** The For you tabs: one category, with its list URL, per tab. */
    @GET("api/v1/index/tab/list")
    fun fetchTabListIndex(): Observable<TabListIndexModel>

    /** Videos of the authors the device follows, from offset [start]. */
    @GET("api/v1/follow/videos")
    fun getFollowVideos(@Query("start") start: Int, @Query("num") num: Int): Observable<ListDataBean>

    /** Videos the device liked, newest first, from offset [start]. */
    @GET("api/v1/video/liked")
    fun getLikedVideos(@Query("start") start: Int, @Query("num") num: Int): Observable<LikedListModel>

    /** Check-in days and the seconds until the next check-in. */
    @GET("api/v1/user/progress")
    fun checkInProgress(): Observable<ProgressBean>

    /**
     * Paged by page number and num per page, unlike the offset-based follow and liked lists.
     */
    @GET("api/v1/author/videos")
    fun getAuthorList(@Query("authorId") authorId: String, @Query("page") page: Int, @Query("num") num: Int): Observable<ListDataBean>

    /**
     * Looks an outside author up by username and the name of the source site.
     */
    @GET("api/v1/author/origin")
    fun getOriginAuthorInfo(@Query("username") username: String, @Query("source") source: String): Observable<AuthorDetailModel>

    /** Counts one [action] ("increase" or "decrease") of [type] (follow, like, play, share, download) on item [id]. */
    @FormUrlEncoded
    @POST("api/v1/count")
    fun count(@Field("id") id: Number, @Field("type") type: String, @Field("action") action: String, @Field("deviceId") deviceId: String?): Observable<CountBean>

    /**
     * Reports a search for key on the source named by type.
     */
    @FormUrlEncoded
    @POST("api/v1/search/count")
    fun countSearch(@Field("type") type: String, @Field("key") key: String, @Field("deviceId") deviceId: String?): Observable<CountBean>

    /**
     * follow and cancelFollow take the same fields, so the same type, deviceId and id undo each
     * other.
     */
    @FormUrlEncoded
    @POST("api/v1/follow")
    fun follow(@Field("type") type: String, @Field("deviceId") deviceId: String?, @Field("id") id: Int): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("api/v1/follow/cancel")
    fun cancelFollow(@Field("type") type: String, @Field("deviceId") deviceId: String?, @Field("id") id: Int): Observable<CommonResponse>

    /** Follows an outside account found by search, by its [source] site and [username]. */
    @FormUrlEncoded
    @POST("api/v1/follow/search")
    fun followSearch(@Field("source") source: String, @Field("deviceId") deviceId: String?, @Field("username") username: String): Observable<CommonResponse>

    /**
     * Offset paging: with num 20, pages start at 0, 20 and 40.
     */
    @GET("api/v1/follow/list")
    fun fetchFollowed(@Query("type") type: String, @Query("start") start: Int, @Query("num") num: Int): Observable<FollowedBean>

    @GET("api/v1/follow/recommend")
    fun getRecommend(@Query("type") type: String): Observable<FollowedBean>

    /**
     * num caps how many hot terms come back for source.
     */
    @GET("api/v1/search/hot")
    fun fetchHot(@Query("source") source: String, @Query("num") num: Int): Observable<HotModel>

    /**
     * key is URL-encoded by Retrofit before it is added as query=.
     */
    @GET
    fun searchIns(@Url url: String, @Query("query") key: String): Observable<InsUserModel>

    /**
     * No converter reads the reply; the caller gets the body itself and has to close it.
     */
    @GET
    fun fetchVideoInfo(@Url url: String): Observable<ResponseBody>

    /** [url] is a post's page URL. */
    @GET
    fun getDetail(@Url url: String): Observable<DetailRequest>

    /** Reports that item [id] failed to play or load. */
    @FormUrlEncoded
    @POST("api/v1/video/error")
    fun reportError(@Field("deviceId") deviceId: String?, @Field("id") id: Int, @Field("msg") msg: String?): Observable<CountBean>

    /** Marks item [id] of category [cate] as [type] "RECOMMEND" or "BLOCK". */
    @FormUrlEncoded
    @POST("api/v1/video/mark")
    fun addVideo(@Field("deviceId") deviceId: String?, @Field("id") id: Int, @Field("type") type: String, @Field("cate") cate: String): Observable<CommonResponse>

    /**
     * Paged by start offset and size.
     */
    @GET("api/v1/product/list")
    fun getProductList(@Query("size") size: Int, @Query("start") start: Int): Observable<ProductListModel>

    /** Period "0" asks for the product's current draw. */
    @GET("api/v1/product/detail")
    fun getProductDetailWithPeriod(@Query("periodId") periodId: String, @Query("productId") productId: String): Observable<ProductModel>

    /**
     * Paged by start offset and size, for one product.
     */
    @GET("api/v1/product/history")
    fun getProductHistoryList(@Query("productId") productId: String, @Query("size") size: Int, @Query("start") start: Int): Observable<ProductHistoryAwardModel>

    /** Bets [times] numbers on the product's current draw. */
    @GET("api/v1/order/create")
    fun orderProduct(@Query("productId") productId: String?, @Query("times") times: Int): Observable<CommonResponse>

    /**
     * The reply's startPosition is the start to send for the next page.
     */
    @GET("api/v1/order/mine")
    fun getMyOrderList(@Query("start") start: Int, @Query("size") size: Int): Observable<MyOrderListModel>

    /**
     * A null periodId leaves the parameter off the URL.
     */
    @GET("api/v1/order/period")
    fun getPeriodOrderList(@Query("periodId") periodId: String?): Observable<PeriodOrderListModel>

    /** The app's server and the paths of the calls that take a full URL. */
    companion object ApiConfig {
        // Full URLs for the @Url calls are this plus one of the paths below, as in getBaseUrl() +
        // getSettingPath().
        fun getBaseUrl() = "http://videohost.example"
        // The paths begin with a slash, so the base must not end with one or the URL gets a double
        // slash.
        fun getSettingPath() = "/api/v1/user/setting"
        fun getDailyCheckPath() = "/api/v1/user/dailyCheck"
        fun getShareTaskPath() = "/api/v1/task/share"
        fun getAdTaskPath() = "/api/v1/task/ad"
        fun getWithdrawPath() = "/api/v1/user/withdraw"
    }
}
