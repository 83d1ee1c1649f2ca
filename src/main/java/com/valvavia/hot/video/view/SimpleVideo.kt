/*
 * A cover-keeping player like SampleCoverVideo, fed by two plain strings instead of a list item.
 * prepareVideo plays the string from setPlayUrl directly when it is set. Otherwise it requests
 * details for the setIns_url value on an IO thread and passes the result on the main thread to a
 * SimpleVideoDetailObserver. The UI overrides hide the top bar and bottom progress bar and keep
 * the cover until a surface exists, while byStartedClick lets a user tap keep the controls shown
 * during playback. loadCover has to precede startWindowFullscreen, which reloads the cover on the
 * new player.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.video.download.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SimpleVideo : StandardGSYVideoPlayer {
    /**
     * Also assigned as the base thumb view in init, so Glide and base thumb handling share one
     * view.
     */
    internal var mCoverImage: ImageView? = null
    /**
     * Remembered by loadCover so the full-screen copy can load the same cover.
     */
    internal var mCoverOriginUrl: String? = null
    internal var mDefaultRes: Int = 0
    private var errorRes: Int = 0
    private var pageName: String? = null
    internal var insUrl: String? = null
    /**
     * When set, prepareVideo plays it directly and never uses insUrl.
     */
    private var playUrl: String? = null
    /**
     * True after a user tap shows the controls and false after changeUiToNormal; playing and
     * buffering hide the controls only while it is false.
     */
    protected var byStartedClick = false
    internal var videoLink: String? = null
    internal var videoUrl: String? = null

    /**
     * A null fullFlag throws at the !! before the base constructor runs.
     */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag!!) {}

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage

        if (mThumbImageViewLayout != null) {
            // In these states the cover layout is forced visible as the view is built.
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                mThumbImageViewLayout!!.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setIns_url(url: String) {
        insUrl = url
    }

    fun setPlayUrl(url: String) {
        playUrl = url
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
        // When playUrl is unset, insUrl!! throws if setIns_url was never called; otherwise the
        // detail request starts and this method returns without assigning any URL.
        if (playUrl == null) {
            ToastUtils.instance.showToastIfEnabled("no")
            Log.d(TAG, "prepareVideo: " + insUrl!!
                    )
            val api = ApiClient.api
            api.getDetail(insUrl!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SimpleVideoDetailObserver(this))
        } else {
            ToastUtils.instance.showToastIfEnabled("Nice")
            // Both URLs are assigned before the base prepare, which opens the media from them.
            mOriginUrl = playUrl
            mUrl = playUrl
            super.prepareVideo()
        }
    }

    protected override fun setViewShowState(view: View?, visibility: Int) {
        // Drops every request to hide the cover layout; only onSurfaceUpdated hides it, by setting
        // its visibility directly.
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return  //不给隐藏封面
        }
        super.setViewShowState(view, visibility)
    }

    override fun changeUiToNormal() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToNormal()
        // Reset so the next playback starts with the controls hidden.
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
        // A user tap during playback keeps the bottom bar and start button as the base class left
        // them.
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
        // mPauseBeforePrepared is not cleared here, so the base method sees whatever value earlier
        // calls left.
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun onClickUiToggle() {
        Log.d(TAG, "onClickUiToggle: ")
        // When the full-screen view is locked, a tap only reveals the lock button.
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
        // Hides the cover once a surface exists, bypassing the setViewShowState guard.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
            mThumbImageViewLayout!!.visibility = View.INVISIBLE
        }
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        val player = super.startWindowFullscreen(context, actionBar, statusBar)
        // the full-screen player is created from this view's own class
        val simpleVideo = player as SimpleVideo
        // The !! throws if loadCover never ran on this view.
        simpleVideo.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return player
    }

    fun loadCover(url: String, resId: Int, errorId: Int) {
        mCoverOriginUrl = url
        mDefaultRes = resId
        this.errorRes = errorId
        // The frame at one second (1,000,000 microseconds) is used when the URL is a video, with
        // resId shown while loading and errorId shown on failure.
        Glide.with(getContext().applicationContext)
                .setDefaultRequestOptions(RequestOptions()
                        .frame(1000000).centerInside().error(errorId).placeholder(resId))
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mCoverImage!!)
        // Ends in the normal state so the cover shows and byStartedClick is reset.
        changeUiToNormal()
    }

    companion object {

        /**
         * A literal tag, so log lines from this class carry the same tag text as
         * SampleCoverVideo's.
         */
        private val TAG = "SampleCoverVideo"
    }
}
