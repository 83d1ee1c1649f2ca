/*
 * Backs a RecyclerView feed that mixes video or picture cards with native ad rows. The ad rows use
 * either Facebook Audience Network or AdMob, depending on AdConfigManager. The `mode` field picks
 * the card layout and sizing: 3 (equal to TYPE_VIDEO) is the full-screen feed, 4 is collection and
 * 5 is follow. onBindViewHolder logs a card-show event and wires each control to a listener class
 * that takes this adapter. Those listeners call back into shareVideo, shareFile, downloadVideo,
 * requestDownload, dismissLoading and the tap counters, sharing the dialog, loading and listener
 * fields. getItemViewType also prunes ad rows whose ad is not ready, so the item list can shrink
 * while the adapter is running.
 */
package com.valvavia.hot.video.view.adapter

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.CountFormatter
import com.valvavia.hot.video.utils.DelayUtils
import com.valvavia.hot.video.utils.AppPreferences as DeviceUtils
import com.valvavia.hot.video.utils.DownloadUtil.DownloadManager
import com.valvavia.hot.video.utils.DurationFormatter
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.Md5Hasher
import com.valvavia.hot.video.utils.SystemUtil
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.adapter.AdViewHolder as UnifiedAdViewHolder
import com.valvavia.hot.video.utils.log.SensorsTracker as EventLogger
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.video.download.R
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * The list is held by reference, not copied. Appends and clears here change the caller's list too,
 * and a null list makes getItemCount throw. mContext must be a FragmentActivity, because the init
 * block casts it for RxPermissions.
 */
class VideoListAdapter2(list: ArrayList<ListDataBean.ItemListBean>?, internal val mContext: Context, internal val pageName: String, private val cate: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: ArrayList<ListDataBean.ItemListBean>? = list
    internal val context: Context get() = mContext
    internal var isAutoPlay = true
    var mode: Int = 3
    private val noPosition: Int = -1
    /**
     * IDs already passed to playListener.onItemLiked, so each ID is reported at most once per
     * adapter instance.
     */
    private val reportedIds: HashSet<Int> = HashSet()
    private val invalidPosition: Int = -1
    /**
     * Timestamps of the current run of quick taps, used by recordRecommendClick. A zero in slot 0
     * means no run has started.
     */
    private var recommendClicks: LongArray = LongArray(10)
    /**
     * Same tap-run buffer as recommendClicks, used by recordBlockClick.
     */
    private var blockClicks: LongArray = LongArray(10)
    private var recommendClickCount: Int = 0
    private var blockClickCount: Int = 0
    internal var lastTapTime: Long = 0
    internal var pendingIndex: Int = 0
    internal var pendingBean: ListDataBean.ItemListBean? = null
    private var loadingDialog: Dialog? = null
    internal var isLoading: Boolean = false
    internal var playListener: PlayListener? = null
    internal var isMuted: Boolean = false
    private var shareDialog: Dialog? = null
    internal var hintText: TextView? = null
    private var marginSmall: Int = 0
    internal var marginLarge: Int = 0
    internal var marginSide: Int = 0
    /**
     * Fixed dp sizes are converted to pixels with AutoSizeUtils, using the application instance,
     * so they follow that library's screen adaptation rather than the activity's density.
     */
    private val smallSpace: Int = me.jessyan.autosize.utils.AutoSizeUtils.dp2px(com.valvavia.hot.video.App.getInstance(), 50f)
    private val bigSpace: Int
    internal val permissionHelper: RxPermissions

    /**
     * coverHeight lives in the companion object, so every adapter instance writes the same shared
     * value here. It is the extra row height added below the 4:3 media box in the non-full-screen
     * modes.
     */
    init {
        coverHeight = me.jessyan.autosize.utils.AutoSizeUtils.dp2px(com.valvavia.hot.video.App.getInstance(), 145f)
        bigSpace = me.jessyan.autosize.utils.AutoSizeUtils.dp2px(com.valvavia.hot.video.App.getInstance(), 257f)
        marginSmall = me.jessyan.autosize.utils.AutoSizeUtils.dp2px(com.valvavia.hot.video.App.getInstance(), 30f)
        marginLarge = me.jessyan.autosize.utils.AutoSizeUtils.dp2px(com.valvavia.hot.video.App.getInstance(), 55f)
        marginSide = me.jessyan.autosize.utils.AutoSizeUtils.dp2px(com.valvavia.hot.video.App.getInstance(), 30f)
        // Throws ClassCastException when the adapter is built with a context that is not a
        // FragmentActivity.
        permissionHelper = RxPermissions(mContext as FragmentActivity)
    }

    /**
     * items must be non-null; the !! throws otherwise.
     */
    override fun getItemCount(): Int = items!!.size

    /**
     * Returns TYPE_AD for items whose type is "ad" and TYPE_VIDEO for everything else. It also has
     * a side effect: when the next item is an ad whose placement is not ready, it queues that ad's
     * removal. RecyclerView calls this during layout, and onBindViewHolder calls it again, so the
     * removal can be queued more than once for the same ad.
     */
    override fun getItemViewType(i: Int): Int {
        val itemBean = items!![i]
        return if ("ad" == itemBean.type) {
            TYPE_AD
        } else if (items!!.size > (i + 1) && "ad" == items!![i + 1].type) {
            Log.d("ad_config", "find_" + i + 1.toString())
            // Drop the following ad slot when its ad is not ready
            if (!AdConfigManager.getInstance().isAdReady(items!![i + 1].placement)) {
                try {
                    val adBean = items!![i + 1]
                    // Removal is posted rather than done inline, because changing the list during
                    // layout would corrupt RecyclerView's state. The ad is found by identity at
                    // run time, since earlier removals may have shifted its index. If a previously
                    // queued removal already took it, indexOfFirst returns -1 and nothing happens.
                    DelayUtils.post {
                        val index = items!!.indexOfFirst { it === adBean }
                        if (index >= 0) {
                            items!!.removeAt(index)
                            Log.d("ad_config", "remove_" + index.toString())
                            notifyItemRemoved(index)
                        }
                    }
                } catch (e: Exception) {
                }
            }
            TYPE_VIDEO
        } else {
            TYPE_VIDEO
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Reads the holder's current adapter position rather than the passed index; the item, view
        // type and playback listener all use this value.
        val position = viewHolder.adapterPosition
        var unifiedNativeAd: UnifiedNativeAd? = null
        val itemBean = items!![position]
        val viewType = getItemViewType(position)
        if (viewType == TYPE_VIDEO) {
            // Builds the card-show event. The same JSON object is handed to the avatar, follow,
            // like and share listeners, so they report with the same fields. A missing author is
            // logged as author_id "0".
            val logJson = JSONObject()
            try {
                logJson.put("video_id", itemBean.id)
                if (itemBean.author != null) {
                    logJson.put("author_id", itemBean.author.id)
                } else {
                    logJson.put("author_id", "0")
                }
                // Mode 5 logs "follow", mode 3 (TYPE_VIDEO) logs "foryou", and any other mode,
                // including 4, logs "collection".
                if (mode == MODE_FOLLOW) {
                    logJson.put("page_url_parameter", "title=follow")
                } else if (mode == TYPE_VIDEO) {
                    logJson.put("page_url_parameter", "title=foryou")
                } else {
                    logJson.put("page_url_parameter", "title=collection")
                }
                logJson.put("page_url", pageName)
                val tags = JSONArray()
                if (itemBean.tagList != null && itemBean.tagList.size > 0) {
                    for (i2 in 0 until itemBean.tagList.size) {
                        tags.put(itemBean.tagList[i2].name)
                    }
                }
                logJson.put("tag_name", tags)
                logJson.put("source_channel", itemBean.channel)
                logJson.put("source_type", itemBean.type)
                logJson.put("video_duration", itemBean.duration)
                EventLogger.getInstance().trackCardShow(logJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val holder = viewHolder as VideoViewHolder
            holder.beanId = itemBean.id
            if (itemBean.author != null) {
                Glide.with(viewHolder.itemView).load(itemBean.author.avatar).apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha)).into(holder.avatar)
            } else {
                holder.avatar.setImageResource(R.drawable.ha)
            }
            // In the full-screen feed the avatar opens the author. In the other modes the "detail"
            // view gets the click, and the item's first bind is reported through playListener.
            if (mode == TYPE_VIDEO) {
                holder.avatar.setOnClickListener(AuthorAvatarClickListener(this, itemBean, logJson))
            } else {
                if (reportedIds.add(itemBean.id)) {
                    playListener?.onItemLiked(itemBean.id)
                }
                holder.itemView.findViewById<View>(R.id.detail).setOnClickListener(AuthorAvatarListener(this, itemBean, logJson))
            }
            if (itemBean.author != null) {
                holder.nameText.text = itemBean.author.nickname
            } else {
                holder.nameText.text = mContext.getString(R.string.unknown)
            }
            if (itemBean.author != null) {
                if (itemBean.author.isFollowed) {
                    holder.addButton.setImageResource(R.drawable.checked)
                } else {
                    holder.addButton.setImageResource(R.drawable.follow_add)
                }
            } else {
                holder.addButton.setImageResource(R.drawable.follow_add)
            }
            holder.addButton.setOnClickListener(FollowClickListener(this, itemBean, logJson, holder))
            holder.downloadCount.text = CountFormatter.formatCount(itemBean.downloadCount)
            holder.shareCount.text = CountFormatter.formatCount(itemBean.shareCount)
            // Only counts above 1000 go through the formatter; for example, 999 shows as "999"
            // while 1500 is formatted.
            if (itemBean.commentCount > 1000) {
                holder.commentCount.text = CountFormatter.formatCount(itemBean.commentCount)
            } else {
                holder.commentCount.text = itemBean.commentCount.toString()
            }
            // Full-screen mode hides the counters, the more button and the cover image, and shows
            // the tab name. The list modes do the reverse. The picture and video branches below
            // then override some of these settings per item type.
            if (mode != TYPE_VIDEO) {
                holder.viewCount.visibility = View.VISIBLE
                holder.durationText.visibility = View.VISIBLE
                holder.moreButton.visibility = View.VISIBLE
                holder.tabName.visibility = View.GONE
                holder.coverImage.visibility = View.VISIBLE
            } else {
                holder.viewCount.visibility = View.GONE
                holder.durationText.visibility = View.GONE
                holder.moreButton.visibility = View.GONE
                holder.tabName.visibility = View.VISIBLE
                holder.coverImage.visibility = View.GONE
            }
            // Picture cards show the PhotoView cover instead of the player. In full-screen mode
            // they fill the screen. Otherwise they get a 4:3 box that is marginSmall narrower than
            // the screen. For example, a 1080 px screen with marginSmall at 90 px gives 990 x 742
            // (2970 / 4 truncated), and the row becomes 742 + coverHeight tall.
            if ("picture" == itemBean.type) {
                holder.coverImage.visibility = View.VISIBLE
                holder.player.visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.view_bg).visibility = View.GONE
                holder.durationText.visibility = View.GONE
                holder.viewCount.visibility = View.GONE
                if (mode == TYPE_VIDEO) {
                    holder.itemView.layoutParams.width = AdConfigManager.getInstance().getScreenWidth()
                    holder.itemView.layoutParams.height = AdConfigManager.getInstance().getScreenHeight()
                } else {
                    val lp = holder.itemView.layoutParams
                    val secondWidth = AdConfigManager.getInstance().getScreenWidth() - marginSmall
                    val secondHeight = secondWidth * 3 / 4
                    holder.coverImage.layoutParams.width = secondWidth
                    holder.coverImage.layoutParams.height = secondHeight
                    lp.width = AdConfigManager.getInstance().getScreenWidth()
                    lp.height = secondHeight + coverHeight
                }
                if (mode != TYPE_VIDEO) {
                    holder.coverImage.setOnClickListener(ImageClickListener(this, itemBean))
                }
                Glide.with(viewHolder.itemView.context).load(itemBean.cover).transition(DrawableTransitionOptions.withCrossFade(300)).apply(RequestOptions().error(R.drawable.black).placeholder(R.drawable.black)).into(holder.coverImage)
            } else if ("video" == itemBean.type) {
                // Resizing happens only when both dimensions are positive. Otherwise the sizes
                // from the layout or from an earlier bind of this recycled holder stay as they
                // were.
                if (itemBean.width > 0 && itemBean.height > 0) {
                    if (mode == TYPE_VIDEO) {
                        // Scales the video to the screen width while keeping its aspect ratio. For
                        // example, a 720 x 1280 video on a 1080 px screen gives 1280 / (720 /
                        // 1080) = 1920 px tall.
                        val height = itemBean.height.toFloat() / (itemBean.width / (AdConfigManager.getInstance().getScreenWidth() * 1.0f))
                        holder.itemView.layoutParams.width = AdConfigManager.getInstance().getScreenWidth()
                        holder.player.layoutParams.width = AdConfigManager.getInstance().getScreenWidth()
                        holder.player.layoutParams.height = height.toInt()
                    } else {
                        val lp = holder.itemView.layoutParams
                        lp.width = AdConfigManager.getInstance().getScreenWidth()
                        val secondWidth = AdConfigManager.getInstance().getScreenWidth() - marginSmall
                        val sHeight = secondWidth * 3 / 4
                        holder.player.layoutParams.width = secondWidth
                        holder.player.layoutParams.height = sHeight
                        lp.height = sHeight + coverHeight
                    }
                }
                holder.durationText.visibility = View.VISIBLE
                holder.viewCount.visibility = View.VISIBLE
                holder.coverImage.visibility = View.GONE
                holder.player.visibility = View.VISIBLE
                // Follow mode makes duration and views INVISIBLE rather than GONE, so they keep
                // their space in the layout.
                if (mode == MODE_FOLLOW) {
                    holder.durationText.visibility = View.INVISIBLE
                    holder.viewCount.visibility = View.INVISIBLE
                } else {
                    holder.durationText.visibility = View.VISIBLE
                    holder.viewCount.visibility = View.VISIBLE
                }
                holder.durationText.text = DurationFormatter.formatDuration(itemBean.duration, 5)
                val header = HashMap<String, String>()
                // Reconfigures the holder's reused builder and applies it to the player. The URL
                // is the first entry of playUrlList, which must therefore be non-empty. Playback
                // loops, caches while playing and is tagged with TAG. The callback receives the
                // adapter position, while setPlayPosition receives the bind index.
                holder.playerConfig.setIsTouchWiget(false).setUrl(itemBean.playUrlList[0] as String).setCacheWithPlay(true).setRotateViewAuto(false).setLockLand(false).setPlayTag(VideoListAdapter2.TAG).setMapHeadData(header).setShowFullAnimation(false).setNeedShowWifiTip(false).setNeedLockFull(false).setLooping(true).setThumbPlay(true).setReleaseWhenLossAudio(true).setPlayPosition(i).setVideoAllCallBack(PlaybackListener(this, itemBean, holder, position, viewHolder)).build(holder.player)
                // Resets the item's play counter before the player takes the bean.
                itemBean.setPlayNum(0)
                holder.player.setBean(itemBean)
                holder.player.setPageName(pageName)
                holder.player.loadCover(itemBean.cover, R.drawable.grey, R.drawable.black)
                holder.player.titleTextView.visibility = View.GONE
                holder.player.backButton.visibility = View.GONE
                holder.player.fullscreenButton.visibility = View.GONE
                holder.player.setGSYVideoProgressListener(ProgressListener(this, itemBean, viewHolder))
            }
            // In full-screen mode with the AppPrefs feature on, the add_ and remove_ views get
            // their own click listeners. In other cases those views keep whatever listener they
            // already had.
            if (mode == TYPE_VIDEO && AppPrefs.instance.isFeatureOn()) {
                holder.itemView.findViewById<View>(R.id.add_).setOnClickListener(ItemClickListener(this, itemBean))
                holder.itemView.findViewById<View>(R.id.remove_).setOnClickListener(ItemSecondaryClickListener(this, itemBean))
            }
            holder.viewCount.text = CountFormatter.formatCount(itemBean.playCount) + mContext.getString(R.string.view)
            holder.likeCount.text = CountFormatter.formatCount(itemBean.likeCount)
            if (itemBean.isLiked) {
                holder.likeImage.setImageResource(R.drawable.liked)
            } else {
                holder.likeImage.setImageResource(R.drawable.like)
            }
            holder.likeLayout.setOnClickListener(LikeClickListener(this, itemBean, holder, logJson))
            holder.descText.text = itemBean.description
            // Download and share actions run through listener classes that call back into
            // downloadVideo, shareVideo and the dialog helpers below.
            holder.downloadLayout.setOnClickListener(DownloadClickListener2(this, itemBean, viewHolder, holder))
            holder.shareLayout.setOnClickListener(ShareClickListener(this, itemBean, logJson, holder))
        } else {
            // The holder class is chosen by the same useFacebook() check as in onCreateViewHolder.
            // The cast here relies on that check returning the same answer at bind time as it did
            // at creation.
            if (AdConfigManager.getInstance().useFacebook()) {
                val adHolder = viewHolder as AdViewHolder
                val nativeAd = AdConfigManager.getInstance().getNativeAd(itemBean.placement)
                if (nativeAd != null) {
                    Log.d(VideoListAdapter2.TAG, "onBindViewHolder: " + nativeAd.placementId)
                }
                // With no loaded ad, the row is collapsed to zero height so it takes no space in
                // the list.
                if (nativeAd == null) {
                    adHolder.itemView.visibility = View.GONE
                    adHolder.itemView.layoutParams.height = 0
                    adHolder.contentView.visibility = View.GONE
                } else {
                    adHolder.itemView.visibility = View.VISIBLE
                    adHolder.itemView.setBackgroundColor(Color.BLACK)
                    // In the list modes the ad is inset by marginSide / 2 on each side. The media
                    // height uses the full screen width divided by 1.91; for example, 1080 / 1.91
                    // ≈ 565 px. In full-screen mode the container takes half the screen height,
                    // and the media takes that half minus marginLarge.
                    if (mode != TYPE_VIDEO) {
                        val adWidth = AdConfigManager.getInstance().getScreenWidth() - marginSide
                        adHolder.mediaView.layoutParams.width = adWidth
                        adHolder.container.layoutParams.width = adWidth
                        (adHolder.container.layoutParams as FrameLayout.LayoutParams).setMargins(marginSide / 2, 0, marginSide / 2, 0)
                        adHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        adHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        adHolder.container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        adHolder.mediaView.layoutParams.height = (AdConfigManager.getInstance().getScreenWidth() / 1.91f).toInt()
                    } else {
                        (adHolder.itemView.layoutParams as RecyclerView.LayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT
                        adHolder.mediaView.layoutParams.height = AdConfigManager.getInstance().getScreenHeight() / 2 - marginLarge
                        adHolder.container.layoutParams.height = AdConfigManager.getInstance().getScreenHeight() / 2
                    }
                    adHolder.contentView.visibility = View.VISIBLE
                    // Clears the choices container before adding a new AdChoicesView, so a
                    // recycled holder does not collect several of them.
                    adHolder.choicesContainer.removeAllViews()
                    adHolder.titleText.text = nativeAd.getAdvertiserName()
                    adHolder.bodyText.text = nativeAd.getAdBodyText()
                    adHolder.socialText.text = nativeAd.getAdSocialContext()
                    adHolder.sponsoredLabel.text = nativeAd.getSponsoredTranslation()
                    adHolder.ctaButton.text = nativeAd.getAdCallToAction()
                    adHolder.ctaButton.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    adHolder.choicesContainer.addView(AdChoicesView(mContext, nativeAd, true), 0)
                    // A new global-layout listener is registered on every bind of this holder.
                    adHolder.itemView.viewTreeObserver.addOnGlobalLayoutListener(AdLayoutListener(this, adHolder))
                    val clickableViews = ArrayList<View>()
                    // Until AdConfigManager reports it is initialized, only the call-to-action
                    // button is registered as clickable; after that, the icon, texts and media
                    // view are too.
                    if (AdConfigManager.getInstance().isInitialized()) {
                        clickableViews.add(adHolder.iconView)
                        clickableViews.add(adHolder.titleText)
                        clickableViews.add(adHolder.socialText)
                        clickableViews.add(adHolder.bodyText)
                        clickableViews.add(adHolder.mediaView)
                    }
                    clickableViews.add(adHolder.ctaButton)
                    nativeAd.registerViewForInteraction(adHolder.itemView, adHolder.mediaView, adHolder.iconView, clickableViews)
                }
            } else {
                val adHolder = viewHolder as UnifiedAdViewHolder
                // Asks AdConfigManager for the AdMob load model of this placement. The row is
                // shown only when that model carries an ad, and hidden with zero height otherwise.
                val loadModel = AdConfigManager.getInstance().reloadAdMobAd(itemBean.placement)
                if (loadModel != null && loadModel.adModel != null) {
                    unifiedNativeAd = loadModel.adModel.ad
                }
                if (unifiedNativeAd != null) {
                    adHolder.itemView.visibility = View.VISIBLE
                    adHolder.itemView.setBackgroundColor(Color.BLACK)
                    AdUiHelper.bindNativeAd(loadModel!!.adModel.ad, adHolder.adView)
                    if (mode != TYPE_VIDEO) {
                        AdConfigManager.getInstance().getScreenWidth() - marginSide
                        adHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        adHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        adHolder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        adHolder.adContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        adHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        adHolder.adView.layoutParams.width = AdConfigManager.getInstance().getScreenWidth()
                        adHolder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        adHolder.adContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        adHolder.adContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    adHolder.itemView.viewTreeObserver.addOnGlobalLayoutListener(AdHolderLayoutListener(this, adHolder))
                } else {
                    adHolder.itemView.visibility = View.GONE
                    adHolder.itemView.layoutParams.height = 0
                }
            }
        }
    }

    /**
     * Mode 4 and mode 5 inflate the follow layout. Mode 3 and any unknown mode inflate the
     * full-screen layout. Ad rows get the Facebook or AdMob layout according to useFacebook() at
     * creation time.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == TYPE_VIDEO) {
            if (mode == TYPE_VIDEO) {
                VideoViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_video_list_gsy, viewGroup, false))
            } else if (mode == MODE_FOLLOW) {
                VideoViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_video_list_follow, viewGroup, false))
            } else if (mode == MODE_COLLECTION) {
                VideoViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_video_list_follow, viewGroup, false))
            } else {
                VideoViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_video_list_gsy, viewGroup, false))
            }
        } else if (AdConfigManager.getInstance().useFacebook()) {
            AdViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_ad, viewGroup, false))
        } else {
            UnifiedAdViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.ad_unified, viewGroup, false))
        }
    }

    internal fun dismissLoading() {
        val dialog = loadingDialog
        dialog?.dismiss()
    }

    /**
     * Clears hintText after dismissing, so hintText must be set whenever shareDialog is.
     */
    internal fun dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog!!.dismiss()
            hintText!!.text = ""
        }
    }

    /**
     * Works only on an already downloaded file named <id>.mp4 in the download directory, and
     * returns quietly if that file is missing. Type 1 opens the file with ACTION_VIEW. Any other
     * type sends it with ACTION_SEND, but is skipped while isLoading is true. Type 2 also reports
     * the item to playListener.onItemBlocked after the intent is launched.
     */
    internal fun shareVideo(bean: ListDataBean.ItemListBean, type: Int) {
        dismissLoading()
        val file = File(AppPrefs.instance.getDownloadDir(), bean.id.toString() + ".mp4")
        if (!file.exists()) {
            return
        }
        val intent = Intent()
        // Type 1 opens the video, any other type shares it
        if (type == 1) {
            intent.action = Intent.ACTION_VIEW
        } else {
            if (isLoading) {
                return
            }
            intent.action = Intent.ACTION_SEND
        }
        intent.putExtra(Intent.EXTRA_TEXT, "Watching videos in SampleTube can make 50Rs cash. Come and get it！\n 👉 https://play.google.com/store/apps/details?id=com.example.sampletube&referrer=utm_source%3Dsharecoins")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (file.exists()) {
            val uri = if (Build.VERSION.SDK_INT >= 24) {
                DownloadManager.getVideoContentUri(mContext, file) ?: FileProvider.getUriForFile(mContext, App.getInstance().packageName + ".fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
            // Assigning flags replaces the earlier addFlags value; the read-grant flag is the one
            // kept.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setDataAndType(uri, "video/*")
        } else {
            intent.type = "text/plain"
        }
        try {
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.Logger.error("share failed")
        }
        // The analytics event is sent even when no activity could handle the intent.
        val map = HashMap<String, String>()
        map["category"] = bean.resourceType
        map["Action"] = "share"
        map["Label"] = bean.link
        map["page_url"] = pageName
        if (playListener != null && type == 2) {
            playListener!!.onItemBlocked(bean.id)
        }
        MobclickAgent.onEvent(mContext, "action", map)
        LogUtils.countShare(bean.id)
    }

    /**
     * The player is paused only when AdUiHelper actually returns a popup. The popup is then
     * centred over the player.
     */
    internal fun showPauseAd(holder: VideoViewHolder) {
        val context = mContext
        if (context != null) {
            val popup = AdUiHelper.createPauseAdPopup(context, "forYou", true, DismissLogListener)
            if (popup != null) {
                holder.player.onVideoPause()
                popup.showAtLocation(holder.player, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * When the "f23sd" gate is open, the same key is passed to vibrateAndReport first. Videos with
     * a direct playUrl start downloading at once. Videos without one show the shared loading
     * dialog, which is created once and reused, and fetch details using the first playUrlList
     * entry. DetailObserver2 handles the result on the main thread. Pictures go straight to
     * downloadPicture.
     */
    internal fun downloadVideo(viewHolder: RecyclerView.ViewHolder, bean: ListDataBean.ItemListBean, model: VideoViewHolder) {
        if (FeatureSwitch.TaskGate.isGateOpen("f23sd")) {
            vibrateAndReport("f23sd")
        }
        if ("video" == bean.type) {
            if (bean.playUrl != null) {
                DownloadManager.getInstance().startDownload(DownloadBean(bean), ActivityDownloadCallback(this))
                LogUtils.countDownload(bean.id)
                ToastUtils.Logger.info("Start Downloading...")
            } else {
                if (loadingDialog == null) {
                    loadingDialog = AdUiHelper.showLoadingDialog(mContext, "", true)
                }
                loadingDialog!!.show()
                ApiClient.getApi().getDetail(bean.playUrlList[0] as String).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(DetailObserver2(this, bean))
            }
        } else {
            DownloadManager.getInstance().downloadPicture(bean)
        }
    }

    /**
     * Unlike downloadVideo, the callback here receives the item and its index, so it can refer
     * back to the list row.
     */
    internal fun requestDownload(bean: ListDataBean.ItemListBean, index: Int) {
        DownloadManager.getInstance().startDownload(DownloadBean(bean), DownloadTaskCallback(this, bean, index))
    }

    internal fun shareFile(file: File) {
        dismissLoading()
        if (mContext != null) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, "Watching videos in SampleTube can make 50Rs cash. Come and get it！\n 👉 https://play.google.com/store/apps/details?id=com.example.sampletube&referrer=utm_source%3Dsharecoins")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (file.exists()) {
                val uri = if (Build.VERSION.SDK_INT >= 24) {
                    DownloadManager.getContentUri(mContext, file) ?: FileProvider.getUriForFile(mContext, App.getInstance().packageName + ".fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.setDataAndType(uri, "image/*")
            } else {
                intent.type = "text/plain"
            }
            try {
                mContext.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.Logger.error("share failed")
            }
        }
    }

    /**
     * Signs a request with an MD5 over the device ID, a string resource, a fresh random UUID and a
     * fixed suffix. The UUID travels with the request alongside the signature. If hashing throws
     * IOException, the signature is sent empty. The vibrator service and the key are passed to
     * AdTaskObserver, which handles the response on the main thread.
     */
    fun vibrateAndReport(s: String) {
        val vibrator = mContext.getSystemService("vibrator") as Vibrator
        val uuid = UUID.randomUUID()
        var sign: String
        try {
            sign = Md5Hasher.md5(DeviceUtils.getDeviceId() + App.getInstance().getString(R.string.hel_name) + uuid + "42")!!
        } catch (e: IOException) {
            e.printStackTrace()
            sign = ""
        }
        val url = Api.getBaseUrl() + Api.getAdTaskPath()
        ApiClient.getApi().adTask(url, uuid.toString(), sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AdTaskObserver(vibrator, s))
    }

    // Ten taps, each within 500 ms of the previous one, report the item as recommended
    fun recordRecommendClick(id: ListDataBean.ItemListBean) {
        // Each tap within 500 ms of the previous one extends the run; a longer gap starts a new
        // run with this tap as the first. For example, taps at 1000, 1300 and 1700 give a count of
        // 3, and a fourth tap at 2300 resets the count to 1.
        val currentTimeMillis = System.currentTimeMillis()
        val clicks = recommendClicks
        if (clicks[0] == 0L) {
            clicks[0] = currentTimeMillis
            recommendClickCount = 1
        } else {
            val count = recommendClickCount
            if (currentTimeMillis - clicks[count - 1] > 500) {
                recommendClicks = LongArray(10)
                recommendClicks[0] = currentTimeMillis
                recommendClickCount = 1
            } else {
                clicks[count] = currentTimeMillis
                recommendClickCount = count + 1
                // At the tenth tap the array is cleared before any index could reach 10. The next
                // tap then finds slot 0 empty and starts over, even though the count still reads
                // 10. The item and device ID are copied to the clipboard, and the item is sent
                // with "RECOMMEND" and this adapter's category.
                if (recommendClickCount == 10) {
                    ToastUtils.Logger.info("clicked a")
                    recommendClicks = LongArray(10)
                    SystemUtil.copyToClipboard(id.toString() + "\n" + DeviceUtils.getDeviceId(), mContext)
                    ApiClient.getApi().addVideo(DeviceUtils.getDeviceId(), id.id, "RECOMMEND", cate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CountErrorConsumer, ThrowableConsumer)
                }
            }
        }
    }

    // Ten taps, each within 500 ms of the previous one, report the item as blocked
    fun recordBlockClick(id: ListDataBean.ItemListBean) {
        // Same 500 ms tap-run counting as recordRecommendClick, but with its own buffer and count,
        // so the two runs do not interfere.
        val currentTimeMillis = System.currentTimeMillis()
        val clicks = blockClicks
        if (clicks[0] == 0L) {
            clicks[0] = currentTimeMillis
            blockClickCount = 1
        } else {
            val count = blockClickCount
            if (currentTimeMillis - clicks[count - 1] > 500) {
                blockClicks = LongArray(10)
                blockClicks[0] = currentTimeMillis
                blockClickCount = 1
            } else {
                clicks[count] = currentTimeMillis
                blockClickCount = count + 1
                // The tenth quick tap sends the item with "BLOCK" and clears the buffer, so the
                // next tap starts a fresh run.
                if (blockClickCount == 10) {
                    ToastUtils.Logger.info("clicked r")
                    blockClicks = LongArray(10)
                    SystemUtil.copyToClipboard(id.toString() + "\n" + DeviceUtils.getDeviceId(), mContext)
                    ApiClient.getApi().addVideo(DeviceUtils.getDeviceId(), id.id, "BLOCK", cate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ReportLogConsumer, ToastErrorConsumer)
                }
            }
        }
    }

    /**
     * Notifies only the new range; for example, 20 existing items plus 10 new ones gives
     * notifyItemRangeInserted(20, 10).
     */
    fun appendItems(newData: ArrayList<ListDataBean.ItemListBean>) {
        val start = items!!.size
        items!!.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }

    /**
     * Swaps in the caller's list itself, so later appends and clears act on that list.
     */
    fun replaceItems(newData: ArrayList<ListDataBean.ItemListBean>) {
        items = newData
        notifyDataSetChanged()
    }

    fun setPlayListener(playListener: PlayListener) {
        this.playListener = playListener
    }

    /**
     * Empties the held list in place, which also empties the list the caller passed in.
     */
    fun clearItems() {
        items!!.clear()
        notifyDataSetChanged()
    }

    /**
     * Callbacks from the adapter and its listeners to the hosting screen. onPlayStart has an empty
     * default, so implementers may skip it.
     */
    interface PlayListener {
        fun onItemSelected(position: Int)
        fun onVideoBound(video: SampleCoverVideo, position: Int)
        fun onPlayStart() {}
        fun onPlayPause()
        fun onItemLiked(id: Int)
        fun onItemBlocked(id: Int)
    }

    /**
     * Looks up every card view once, at creation. The layouts inflated for all three modes must
     * therefore contain each of these IDs, or the casts fail.
     */
    class VideoViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private var messageLayout: LinearLayout = rootView.findViewById<View>(R.id.msg) as LinearLayout
        val likeImage: ImageView = rootView.findViewById<View>(R.id.like_img) as ImageView
        val addButton: ImageView = rootView.findViewById<View>(R.id.add) as ImageView
        val avatar: ImageView = rootView.findViewById<View>(R.id.icon) as ImageView
        val moreButton: ImageView = rootView.findViewById<View>(R.id.more) as ImageView
        var coverImage: PhotoView = rootView.findViewById<View>(R.id.image) as PhotoView
        val likeLayout: LinearLayout = rootView.findViewById<View>(R.id.like) as LinearLayout
        val likeCount: TextView = rootView.findViewById<View>(R.id.like_num) as TextView
        val tabName: TextView = rootView.findViewById<View>(R.id.tab_name) as TextView
        val nameText: TextView = rootView.findViewById<View>(R.id.name) as TextView
        val downloadCount: TextView = rootView.findViewById<View>(R.id.download_num) as TextView
        val downloadLayout: LinearLayout = rootView.findViewById<View>(R.id.download) as LinearLayout
        val shareLayout: LinearLayout = rootView.findViewById<View>(R.id.share) as LinearLayout
        val shareCount: TextView = rootView.findViewById<View>(R.id.share_num) as TextView
        val commentCount: TextView = rootView.findViewById<View>(R.id.comment_num) as TextView
        val viewCount: TextView = rootView.findViewById<View>(R.id.view_num) as TextView
        val durationText: TextView = rootView.findViewById<View>(R.id.duration) as TextView
        var player: SampleCoverVideo = rootView.findViewById(R.id.player)
        val descText: TextView = rootView.findViewById(R.id.dec)
        /**
         * ID of the item this holder was last bound to, set on every video or picture bind.
         */
        var beanId: Int = 0
        /**
         * One builder per holder. Each bind reconfigures it and applies it to the player again.
         */
        var playerConfig: GSYVideoOptionBuilder = GSYVideoOptionBuilder()
    }

    /**
     * contentView is the inflated root, and onBindViewHolder hides it when no Facebook ad is
     * loaded.
     */
    class AdViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        var mediaView: MediaView = contentView.findViewById<View>(R.id.native_ad_media) as MediaView
        var titleText: TextView = contentView.findViewById<View>(R.id.native_ad_title) as TextView
        var bodyText: TextView = contentView.findViewById<View>(R.id.native_ad_body) as TextView
        var socialText: TextView = contentView.findViewById<View>(R.id.native_ad_social_context) as TextView
        var sponsoredLabel: TextView = contentView.findViewById<View>(R.id.native_ad_sponsored_label) as TextView
        var ctaButton: Button = contentView.findViewById<View>(R.id.native_ad_call_to_action) as Button
        var iconView: AdIconView = contentView.findViewById<View>(R.id.native_ad_icon) as AdIconView
        var choicesContainer: LinearLayout = contentView.findViewById<View>(R.id.ad_choices_container) as LinearLayout
        var container: RelativeLayout = contentView.findViewById<View>(R.id.container) as RelativeLayout
    }

    /**
     * TYPE_VIDEO (3) doubles as the value of `mode` for the full-screen feed. TYPE_AD is 2,
     * MODE_COLLECTION is 4 and MODE_FOLLOW is 5.
     */
    companion object {
        var TYPE_AD: Int = 2
            private set
        var TYPE_VIDEO: Int = 3
            private set
        var MODE_FOLLOW: Int = 5
            private set
        var MODE_COLLECTION: Int = 4
            private set
        var TAG = "VideoListAdapter"
            private set
        /**
         * Shared by all instances and overwritten by each constructor.
         */
        private var coverHeight: Int = 0
        fun getTag(): String = TAG
    }

    /**
     * The row types and modes above, under the names the listeners read them by.
     */
    object ItemType {
        val typeVideo: Int get() = TYPE_VIDEO
        val typeAd: Int get() = TYPE_AD
        fun forYouType(): Int = TYPE_VIDEO
        fun getVideoType(): Int = TYPE_VIDEO
        fun followType(): Int = MODE_FOLLOW
        fun getFollowMode(): Int = MODE_FOLLOW
    }
}
