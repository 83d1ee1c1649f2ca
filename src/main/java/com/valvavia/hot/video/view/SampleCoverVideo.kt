/*
 * Extends the GSY standard player with a cover image that stays on screen until video frames
 * arrive, and with start logic driven by a ListDataBean item. prepareVideo reports analytics and
 * then takes one of two paths. It either plays the item's playUrl directly, or requests details
 * for the item's first playUrlList entry on an IO thread and hands the result on the main thread
 * to a SampleCoverVideoDetailObserver. The UI overrides keep the top bar and bottom progress bar
 * hidden, and hide the play controls unless the user tapped to show them, which byStartedClick
 * tracks. loadCover has to run before startWindowFullscreen, because the full-screen copy reloads
 * its cover from the stored URL and resource ids.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.PlayerAnalytics
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SampleCoverVideo: StandardGSYVideoPlayer {

    var mCoverImage: ImageView? = null
    /**
     * Stored by loadCover so that startWindowFullscreen can repeat the same cover request on the
     * new player; it stays null until loadCover runs.
     */
    var mCoverOriginUrl: String? = null
    internal var mDefaultRes: Int = 0
    private var errorRes = 0
    private var pageName: String? = null
    internal var bean: ListDataBean.ItemListBean? = null
    /**
     * Set true when a user tap toggles the controls and reset in changeUiToNormal; while it is
     * true, the playing and buffering states leave the bottom bar and start button as the base
     * class set them.
     */
    protected var byStartedClick = false
    /**
     * Forwarded with the bean to PlayerAnalytics.reportPlayStart; it stays null if setParameter is
     * never called.
     */
    private var parameter: String? = null
    internal var videoLink: String? = null
    internal var videoUrl: String? = null

    /**
     * fullFlag is unwrapped with !!, so a null argument throws before the base constructor runs.
     */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag!!)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        // The same ImageView becomes the base class's thumb view, so base thumb handling and the
        // Glide load in loadCover act on one view.
        mThumbImageView = mCoverImage
        if (mThumbImageViewLayout != null) {
            // In these states the cover layout is forced visible as the view is built.
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                mThumbImageViewLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    fun setBean(bean: ListDataBean.ItemListBean) {
        this.bean = bean
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setParameter(parameter: String) {
        this.parameter = parameter
    }

    fun showPlaybackError() {
        ToastUtils.instance.showToast("Playback failed")
        // After the toast, the base onError takes the player into its error handling.
        super.onError(30, 30)
    }

    fun prepareVideoNow() {
        prepareVideo()
    }

    fun prepareVideoBase() {
        super.prepareVideo()
    }

    internal fun assignUrl(url: String?) { mUrl = url }

    internal fun assignOriginUrl(url: String?) { mOriginUrl = url }

    override fun prepareVideo() {
        // Without a bean, nothing is reported or played and the call is ignored.
        if (bean == null) {
            return
        }
        PlayerAnalytics.reportPlayStart(bean!!, parameter)
        PlayerAnalytics.startPlaying(bean!!.id)
        // Example: if playUrl is null and playUrlList is ["a"], details are requested for "a". An
        // empty list throws IndexOutOfBoundsException, and a first element that is not a String
        // throws ClassCastException.
        if (bean!!.playUrl == null) {
            ToastUtils.instance.showToastIfEnabled("no")
            val api = ApiClient.api
            api.getDetail(bean!!.playUrlList[0] as String)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SampleCoverVideoDetailObserver(this))
        } else {
            Log.d(TAG, "prepareVideo: " + bean!!.playUrl
                    )
            ToastUtils.instance.showToastIfEnabled("Nice")
            // Both URLs must be set before super.prepareVideo, which opens the media from them.
            mOriginUrl = bean!!.playUrl
            mUrl = bean!!.playUrl
            super.prepareVideo()
        }
    }

    protected override fun setViewShowState(view: View?, visibility: Int) {
        // Any request to hide the cover layout through this method is dropped, so base-class UI
        // changes cannot remove the cover; onSurfaceUpdated hides it by setting its visibility
        // directly instead.
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return  //不给隐藏封面
        }
        super.setViewShowState(view, visibility)
    }

    override fun changeUiToNormal() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToNormal()
        // Reset here so that the next playback starts with the controls hidden.
        byStartedClick = false
        setViewShowState(mThumbImageView, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun changeUiToPreparingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPreparingShow()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToPlayingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToPlayingBufferingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun startAfterPrepared() {
        Log.d(TAG, "changeUiToNormal: ")
        // Cleared before the base call, so the base method sees the flag as false whatever an
        // earlier pause set.
        mPauseBeforePrepared = false
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun onClickUiToggle() {
        Log.d(TAG, "onClickUiToggle: ")
        // When the full-screen view is locked, a tap only reveals the lock button and leaves the
        // other controls unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        byStartedClick = true
        super.onClickUiToggle()
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Hides the cover once the base has a surface to render on; assigning visibility directly
        // bypasses the setViewShowState guard.
        if (mThumbImageViewLayout != null && (mThumbImageViewLayout.visibility == View.VISIBLE)) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun onVideoPause() {
        Log.d(TAG, "onVideoPause: ")
        // Posts to RxBus under a fixed tag before the base pause runs.
        RxBus.get().post("fsfs", "sdf")
        super.onVideoPause()
    }

    override fun onVideoResume(seek: Boolean) {
        Log.d(TAG, "onVideoResume: ")
        RxBus.get().post("sdfwfwf", "sdf")
        super.onVideoResume(seek)
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        val player = super.startWindowFullscreen(context, actionBar, statusBar)
        // The cast assumes the base builds the full-screen player from this class; the !! throws
        // if loadCover was never called.
        val sampleCoverVideo = player as SampleCoverVideo
        sampleCoverVideo.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return player
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        val player = super.showSmallVideo(size, actionBar, statusBar)
        val sampleCoverVideo = player as SampleCoverVideo
        // On the small floating copy only, the start button is hidden and then its reference is
        // cleared.
        sampleCoverVideo.mStartButton.visibility = View.GONE
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    fun loadCover(url: String, resId: Int, errorId: Int) {
        mCoverOriginUrl = url
        mDefaultRes = resId
        errorRes = errorId
        // Glide is bound to the application context. frame(1000000) asks for the frame at
        // 1,000,000 microseconds (one second) when the URL is a video. resId shows while the cover
        // loads and errorId shows if the load fails.
        Glide.with(context.applicationContext)
                .setDefaultRequestOptions(RequestOptions()
                        .frame(1000000).centerInside().error(errorId).placeholder(resId))
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mCoverImage!!)
        // Ends in the normal state so the new cover is visible and byStartedClick is reset.
        changeUiToNormal()
    }

    companion object {
        internal val TAG = SampleCoverVideo::class.java.simpleName
    }
}
