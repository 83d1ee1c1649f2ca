/*
 * Binds a RecyclerView of media posts to video players, zoomable images and native ad cards, in
 * one of two data modes chosen by sourceType. When sourceType equals SOURCE_ITEM_LIST, rows come
 * from itemList and are all videos; otherwise rows come from edgeList and each node's __typename
 * picks video or image. getItemViewType drives both onCreateViewHolder and onBindViewHolder, so
 * both depend on the view type values kept in the companion. Binding stores the row's context in
 * the shared context field, which shareVideo later needs to start its intent; download and save
 * taps go to listener classes that receive this adapter and the position.
 */
package com.valvavia.hot.video.view.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.DownloadUtil
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.SimpleVideo
import com.valvavia.video.download.R
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.github.chrisbanes.photoview.PhotoView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import java.io.File

class VideoListAdapter(data22: ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX>,
                       private var activity : Activity,
                       var sourceType:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row source when sourceType is not SOURCE_ITEM_LIST; it is also the only list checked for ad
     * rows, by type "ad" and adId.
     */
    var edgeList = data22
    /**
     * Row source in SOURCE_ITEM_LIST mode; it starts empty, so that mode shows no rows until
     * callers fill it.
     */
    var itemList : ArrayList<ListDataBean.ItemListBean> = ArrayList<ListDataBean.ItemListBean>()
    /**
     * Overwritten with the row's context on every bind; it stays null before the first bind, and
     * then shareVideo starts no intent.
     */
    var context: Context? = null
    /**
     * Any view type other than video, image or ad falls to the slide layout, which is still
     * wrapped in an AdViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_VIDEO) {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_play_video, parent, false)
            VideoViewHolder(view)
        } else if (viewType == VIEW_TYPE_IMAGE) {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_play_image, parent, false)
            ImageViewHolder(view)
        }else
            if (viewType == VIEW_TYPE_AD) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_ad, parent, false)
                VideoListAdapter2.AdViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_play_slidecar, parent, false)
            VideoListAdapter2.AdViewHolder(view)
        }
    }

    /**
     * Checks run in order, and the ad test uses getOrNull so a position past the end of edgeList
     * yields null instead of throwing. Example: an edge with __typename "GraphSidecar" or
     * "GraphImage" gives VIEW_TYPE_IMAGE, while "GraphVideo" or any unknown name gives
     * VIEW_TYPE_VIDEO.
     */
    override fun getItemViewType(position: Int): Int {
        return if ("ad" == edgeList.getOrNull(position)?.type) {
            VIEW_TYPE_AD
        } else if (this.sourceType == SOURCE_ITEM_LIST) {
            VIEW_TYPE_VIDEO
        } else {
            if ("GraphVideo" == edgeList!![position].node.__typename) {
                VIEW_TYPE_VIDEO
            } else if ("GraphSidecar" == edgeList!![position].node.__typename) {
                VIEW_TYPE_IMAGE
            } else if ("GraphImage" == edgeList!![position].node.__typename) {
                VIEW_TYPE_IMAGE
            } else VIEW_TYPE_VIDEO
        }
    }

    override fun getItemCount(): Int {
        return if (sourceType == SOURCE_ITEM_LIST) itemList.size else edgeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var shareText=""
        context = holder.itemView.run { context }
        val map = HashMap<String, String>()
        var url = ""
        // Every row first takes its width and height from AdConfigManager's getCurrencyIndex and
        // getCurrencyBeanIndex; ad rows later override these with MATCH_PARENT and WRAP_CONTENT.
        holder.itemView.layoutParams.width = AdConfigManager.getInstance().getCurrencyIndex()
        holder.itemView.layoutParams.height = AdConfigManager.getInstance().getCurrencyBeanIndex()
        if (getItemViewType(position) == VIEW_TYPE_VIDEO) {
            var id: Long
            var coverURL: String
            var videoURL: String? = ""
            val holder = holder as VideoViewHolder
            // bindData
            if (sourceType == SOURCE_ITEM_LIST) {
                val listBean: ListDataBean.ItemListBean = itemList!![position]!!
                videoURL = listBean!!.playUrl
                id = listBean!!.id.toLong()
                shareText = listBean!!.description
                coverURL = listBean!!.cover
                // A direct playUrl is played as is; when it is null, the row's link is turned into
                // a query URL and handed to the player through setIns_url instead.
                listBean!!.playUrl?.let {
                    url = it
                    holder.videoPlayer.setPlayUrl(url)
                }?:run {
                    url = listBean!!.link
                    // Example: link ".../p/abc" becomes ".../p/abc/?__a=1", and ".../p/abc/" also
                    // becomes ".../p/abc/?__a=1" without a doubled slash.
                    url = if (url.endsWith("/")) "$url?__a=1" else "$url/?__a=1"
                    holder.videoPlayer.setIns_url(url)
                }
            } else {
                id = 0L
                // If reading the node throws, id stays 0 and videoURL stays empty; a missing first
                // caption edge only leaves shareText empty.
                try {
                    videoURL = edgeList!![position].node.video_url
                    // use timestamp as id
                    id = System.currentTimeMillis()
                    shareText = try {
                        edgeList!![position].node.edge_media_to_caption.edges[0].node.text
                    } catch (e: Exception) {
                        ""
                    }
                } catch (e: Exception) {
                    // incomplete node data keeps the defaults
                }
                // These reads sit outside the try above, so failures here are not absorbed.
                url = "https://www.instagram.com/p/" + edgeList!![position].node.shortcode
                coverURL = edgeList!![position].node.display_url

                url = if (url.endsWith("/")) "$url?__a=1" else "$url/?__a=1"
                holder.videoPlayer.setIns_url(url)
            }

            // The holder's builder is reused across binds and reconfigured each time; the
            // time-based play tag and the position tie the player to this row, and
            // PlayerStateListener receives the adapter, position and holder.
            holder.playerConfig
                    .setIsTouchWiget(false)
                    .setUrl(url)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setPlayTag(System.currentTimeMillis().toString())
                    .setMapHeadData(map)
                    .setShowFullAnimation(false)
                    .setNeedShowWifiTip(false)
                    .setNeedLockFull(false)
                    .setLooping(true)
                    .setThumbPlay(true)
                    .setReleaseWhenLossAudio(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(PlayerStateListener(this, position, holder))
                    .build(holder.videoPlayer)

            // The cover shown before playback comes from the same field as coverURL in each mode.
            val title: String = if (sourceType == SOURCE_ITEM_LIST) {
                itemList!![position].cover
            } else {
                edgeList!![position].node.display_url
            }

            holder.videoPlayer.loadCover(title, R.drawable.grey, R.drawable.black)
            holder.videoPlayer.titleTextView.visibility = View.GONE
            holder.videoPlayer.backButton.visibility = View.GONE
            holder.videoPlayer.fullscreenButton.visibility = View.GONE
            // PositionReportListener is given the adapter and this row's position for progress
            // updates.
            holder.videoPlayer.setGSYVideoProgressListener(PositionReportListener(this, position))
            // The current values are fixed in vals and passed to DownloadClickListener along with
            // the position, holder and shareText.
            val temp1 = url
            val temp2 = coverURL
            val temp3 = videoURL
            val temp4 = id

            holder.downloadButton.setOnClickListener(DownloadClickListener(this, position, holder, temp3, temp4, shareText, temp2, temp1))
        } else if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            val holder = holder as ImageViewHolder
            // Image rows read display_url from edgeList only; item-list mode never produces them,
            // since that mode always reports video.
            Glide.with(holder.itemView).load(edgeList!![position].node.display_url).into(holder.photoView)
            holder.downloadButton.setOnClickListener(PictureSaveClickListener(this, position, holder))
        } else if (getItemViewType(position) != VIEW_TYPE_HEADER) {
            if (getItemViewType(position) == VIEW_TYPE_AD) {
                val holder2 = holder as VideoListAdapter2.AdViewHolder
                val instance = AdConfigManager.getInstance()
                val adId = edgeList!![position].adId
                // A missing NativeAd for this adId hides the row and its content rather than
                // removing it, so positions keep their mapping to edgeList.
                val adView: NativeAd? = instance.getNativeAd(adId)
                if (adView == null) {
                    holder2.itemView.visibility = View.GONE
                    holder2.contentView.visibility = View.GONE
                } else {
                    holder2.itemView.visibility = View.VISIBLE
                    holder2.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    holder2.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder2.container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder2.contentView.visibility = View.VISIBLE
                    // Cleared first because holders are recycled; without it each rebind would add
                    // another AdChoicesView.
                    holder2.choicesContainer.removeAllViews()
                    holder2.titleText.text = adView.advertiserName
                    holder2.bodyText.text = adView.adBodyText
                    holder2.socialText.text = adView.adSocialContext
                    holder2.sponsoredLabel.text = adView.sponsoredTranslation
                    holder2.ctaButton.text = adView.adCallToAction
                    holder2.ctaButton.visibility = if (adView.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    val adChoicesView = AdChoicesView(context, adView, true)
                    holder2.choicesContainer.addView(adChoicesView, 0)
                    val holder3 = ArrayList<View>()
                    // When AdConfigManager is initialized, the icon, text fields and media view
                    // also become clickable, and mediaView is asserted non-null only on this path;
                    // the call-to-action button is registered in either case.
                    if (AdConfigManager.getInstance().isInitialized) {
                        holder3.add(holder2.iconView)
                        holder3.add(holder2.titleText)
                        holder3.add(holder2.socialText)
                        holder3.add(holder2.bodyText)
                        holder3.add(holder2.mediaView!!)
                    }
                    holder3.add(holder2.ctaButton)
                    adView.registerViewForInteraction(holder2.itemView, holder2.mediaView, holder2.iconView, holder3)
                }
            }
        }
    }


    /**
     * Looks for "<id>.mp4" in the download directory and returns silently if it is absent.
     * requestCode 1 opens the file with ACTION_VIEW; any other value shares it with ACTION_SEND.
     */
    fun shareVideo(bean: ListDataBean.ItemListBean, requestCode: Int) {
        var file: File = File(AppPrefs.instance.getDownloadDir(), "${bean.id}.mp4")
        if (!file.exists())
            return
        if (context != null) {
            val shareIntent = Intent()
            shareIntent.action = if (requestCode == 1) Intent.ACTION_VIEW else Intent.ACTION_SEND
            var text = "Watching videos in Example Video can make 50Rs cash. Come and get it！\n \uD83D\uDC49 https://play.google.com/store/apps/details?id=com.example.video&referrer=utm_source%3Dsharecoins"
            // A fixed text is attached as EXTRA_TEXT to every intent built here.
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (file.exists()) {
                var uri: Uri?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = DownloadUtil.getVideoUri(context!!, file)
                    if (uri == null) {
                        uri = FileProvider.getUriForFile(
                                context!!,
                                App.getInstance()!!.packageName + ".fileprovider",
                                file)
                    }
                } else {
                    uri = Uri.fromFile(file)
                }

                // Replaces all earlier flags with just the read grant, so the receiving app can
                // open the URI.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.setDataAndType(uri, "video/*")

            } else {
                shareIntent.type = "text/plain"
            }
            // If no app handles the intent, a toast is shown instead of crashing.
            try {
                context!!.startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show("share failed")
            }
        }
        // The share is counted whenever the file exists, even if context was null and no intent
        // was started.
        LogUtils.countShare(bean.id)
    }

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * One builder per holder, reconfigured on each bind.
         */
        var playerConfig: GSYVideoOptionBuilder = GSYVideoOptionBuilder()
        /**
         * Both holders look up R.id.player but cast it to different view classes, so each layout
         * must hold the matching type under that id.
         */
        val videoPlayer: SimpleVideo = view.findViewById<View>(R.id.player) as SimpleVideo

        val downloadButton: ImageView = view.findViewById<View>(R.id.download) as ImageView

    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: PhotoView = view.findViewById<View>(R.id.player) as PhotoView

        var downloadButton: ImageView = view.findViewById<View>(R.id.download) as ImageView
    }

    /**
     * The view type values only need to be distinct from each other; sourceType is compared with
     * SOURCE_ITEM_LIST, and any other value uses edgeList.
     */
    companion object {

        private var SOURCE_ITEM_LIST = 21
        private const val DATA_SOURCE_22 = 22
        private var VIEW_TYPE_VIDEO = 2
        private var VIEW_TYPE_IMAGE = 222
        private var VIEW_TYPE_AD = 23
        private var VIEW_TYPE_HEADER = 2322
    }
}
