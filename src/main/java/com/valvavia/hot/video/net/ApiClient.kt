/*
 * Single shared Retrofit entry point. It builds one OkHttp client with the signing interceptor,
 * per-call event listeners and one common timeout, and exposes the resulting Api. The fetch
 * methods start a request on the IO scheduler and deliver results to the caller's Observer on the
 * Android main thread. signedAdTask returns its Observable with no schedulers applied. setBaseUrl
 * swaps in a new client and Api, so only calls made after it use the new instance.
 */
package com.valvavia.hot.video.net

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.AppPreferences
import com.valvavia.hot.video.utils.Md5Hasher
import com.valvavia.video.download.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * JvmName renames the generated getters to api() and baseUrl(), so they do not clash on the
     * JVM with the explicit getApi() and getBaseUrl() declared below.
     */
    @get:JvmName("api")
    var api: Api
        private set
    /**
     * One value serves as the connect, write and read timeout; 10000 ms allows each phase up to
     * ten seconds.
     */
    private var timeoutMillis = 10000L
    @get:JvmName("baseUrl")
    var baseUrl = "http://videohost.example"
        private set

    /**
     * Runs once, on first access to the object, so api is built before any fetch method can use
     * it.
     */
    init {
        timeoutMillis = 10000L
        baseUrl = "http://videohost.example"

        val builder = OkHttpClient.Builder()
            .addInterceptor(SignatureInterceptor())
            .eventListenerFactory(RequestEventListener.factory)
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)

        // Retrofit asks converter factories in the order they were added, so the Gson converter is
        // tried before ResponseConverterFactory.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addConverterFactory(ResponseConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        api = retrofit.create(Api::class.java)
    }

    /**
     * Rebuilds the client and Retrofit from scratch because a Retrofit base URL is fixed at build
     * time. Observables already taken from the old api keep the old URL. Retrofit rejects a base
     * URL whose path has segments but does not end in '/'.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
        val builder = OkHttpClient.Builder()
            .addInterceptor(SignatureInterceptor())
            .eventListenerFactory(RequestEventListener.factory)
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)

        val retrofit = Retrofit.Builder()
            .baseUrl(this.baseUrl)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addConverterFactory(ResponseConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        api = retrofit.create(Api::class.java)
    }

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun getApi(): Api {
        return api
    }

    /**
     * The URL comes from Api.getBaseUrl() plus the settings path rather than from this object's
     * baseUrl field.
     */
    fun fetchSetting(subscriber: Observer<SettingModel>) {
        api.fetchSetting(Api.getBaseUrl() + Api.getSettingPath()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun fetchTopData(subscriber: Observer<RecommendModel>) {
        api.loadTopData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * url is concatenated straight onto the current baseUrl with no separator added: base B and
     * url "/list" give B + "/list", so url must bring its own leading slash.
     */
    fun fetchTabData(url: String, page: Int, pageSize: Int, subscriber: Observer<ListDataBean>) {
        api.getTabData(baseUrl + url, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Same threading as the other fetch methods; the full URL is built from Api's static base and
     * the daily-check path.
     */
    fun fetchDailyCheck(subscriber: Observer<DailyCheckBean>) {
        api.dailyCheck(Api.getBaseUrl() + Api.getDailyCheckPath())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * The ad-task reward request, signed as SearchActivity.sendAdTask signs it: the MD5 of the
     * device id, the bundle id, a fresh UUID (also sent) and the fixed suffix.
     */
    fun signedAdTask(): Observable<AdTaskModel> {
        // A fresh UUID per call makes every signature differ; the same uuid that went into the
        // hash is sent with the request.
        val uuid = UUID.randomUUID().toString()
        // If hashing throws IOException, sign stays empty and the request is still sent.
        var sign = ""
        try {
            sign = Md5Hasher.md5(AppPreferences.getDeviceId() + App.getInstance().getString(R.string.hel_name) + uuid + "42")!!
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // No schedulers are applied, so the caller picks the threads and subscribes.
        return api.adTask(Api.getBaseUrl() + Api.getAdTaskPath(), uuid, sign)
    }
}
