/*
 * Feeds a RecyclerView with followed accounts mixed with native ad slots. getItemViewType marks a
 * bean as an ad row when its type is 2. onCreateViewHolder inflates an account layout, or one of
 * two ad layouts chosen by AdConfigManager.useFacebook(). onBindViewHolder fills account rows and
 * attaches their click listeners, and it fetches a "follow" placement ad for each ad row at bind
 * time. Callers change the list in values through replaceItems and appendItems, which send the
 * matching notifications.
 */
package com.valvavia.hot.video.view.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.view.adapter.AdViewHolder
import com.valvavia.hot.video.view.adapter.AdViewHolder2
import com.valvavia.video.download.R
import com.facebook.ads.AdChoicesView
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class FollowAdapter(
    private val context: Context,
    val values: MutableList<ChannelAccountBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private var normalViewType = 23
        private var adViewType = 232
    }

    /**
     * clear and addAll keep the same list instance, and notifyDataSetChanged then rebinds every
     * row. An empty list leaves the adapter empty.
     */
    fun replaceItems(itemList: ArrayList<ChannelAccountBean>) {
        this.values.clear()
        this.values.addAll(itemList)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * For bean types [1, 2, 1], the rows come out as normal, ad, normal.
     */
    override fun getItemViewType(position: Int): Int {
        return if (values[position].type == 2) adViewType else normalViewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val bean = values[viewHolder.adapterPosition]
        if (getItemViewType(viewHolder.adapterPosition) == adViewType) {
            if (viewHolder is AdViewHolder2) {
                val adHolder = viewHolder as AdViewHolder2
                // A new ad is requested on every bind. If none is available or it has been
                // invalidated, the row collapses to GONE with zero height, so no blank slot shows.
                val ad = AdConfigManager.getInstance().getNativeAd("follow")
                if (ad != null && !ad.isAdInvalidated) {
                    // Visibility and WRAP_CONTENT height are restored here because a recycled
                    // holder may have been collapsed by the else branch.
                    adHolder.itemView.visibility = View.VISIBLE
                    adHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    adHolder.adChoicesContainer.removeAllViews()
                    adHolder.icon.visibility = View.VISIBLE
                    adHolder.title.text = ad.advertiserName
                    adHolder.body.text = ad.adBodyText
                    adHolder.socialContext.text = ad.adSocialContext
                    adHolder.sponsoredLabel.text = ad.sponsoredTranslation
                    adHolder.callToAction.text = ad.adCallToAction
                    adHolder.callToAction.visibility =
                        if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    val adChoicesView = AdChoicesView(
                        context,
                        ad, true
                    )
                    adHolder.adChoicesContainer.addView(adChoicesView, 0)
                    val clickableViews = ArrayList<View>()
                    // The icon, title, social context, body and media view become clickable only
                    // when AdConfigManager reports it is initialized. The call-to-action button is
                    // clickable in either case.
                    if (AdConfigManager.getInstance().isInitialized) {
                        clickableViews.add(adHolder.icon)
                        clickableViews.add(adHolder.title)
                        clickableViews.add(adHolder.socialContext)
                        clickableViews.add(adHolder.body)
                        clickableViews.add(adHolder.mediaView!!)
                    }
                    clickableViews.add(adHolder.callToAction)
                    ad.registerViewForInteraction(
                        adHolder.itemView,
                        adHolder.icon, clickableViews
                    )
                }else{
                    adHolder.itemView.visibility = View.GONE
                    adHolder.itemView.layoutParams.height = 0
                }
            } else if (viewHolder is AdViewHolder) {
                val adHolder = viewHolder as AdViewHolder
                // If adMob, its adModel or the ad is null, the container keeps whatever it showed
                // before.
                val adMob = AdConfigManager.getInstance().reloadAdMobAd("follow")

                val ad = adMob?.adModel?.ad
                if (ad != null) {
                    // A fresh UnifiedNativeAdView is inflated with no parent, filled by AdUiHelper
                    // and placed in the cleared container, so each bind replaces the previous ad
                    // view.
                    val adView = LayoutInflater.from(App.getInstance())
                        .inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                    AdUiHelper.bindNativeAd(ad, adView)
                    adHolder.adContainer.removeAllViews()
                    adHolder.adContainer.addView(adView)
                }
            }
        } else {
            val followHolder = viewHolder as FollowViewHolder
            // With username "bob" and description "hi", this shows "@+bob:hi".
            followHolder.descView.text = "@+" + bean.username + ":" + bean.description
            followHolder.nickNameView.text = bean.nickname
            Glide.with(followHolder.itemView)
                .load(bean.avatar)
                .apply(RequestOptions.errorOf(R.drawable.ha))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(followHolder.avatarView)
            // The label reflects isFollowed. FollowResultConsumer and UnfollowResultConsumer later
            // update both the label and the bean after a successful response.
            if (bean.isFollowed) {
                followHolder.followButton.setText("Followed")
            } else {
                followHolder.followButton.setText("+ Follow")
            }
            // The listeners are replaced on every bind, so a recycled holder always acts on its
            // current bean.
            followHolder.msgLayout.setOnClickListener(
                AvatarClickListener(
                    bean,
                    followHolder
                )
            )
            followHolder.followButton.setOnClickListener(
                FollowClickListener2(
                    this,
                    bean,
                    followHolder
                )
            )
        }
    }

    /**
     * i is the value returned by getItemViewType. Any value other than normalViewType gets an ad
     * holder, and which ad holder it gets depends on useFacebook() at creation time.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i == normalViewType) {
            val inflater = LayoutInflater.from(viewGroup.context)
            val mRootView = inflater.inflate(R.layout.fragment_followed, viewGroup, false)
            return FollowViewHolder(mRootView)
        } else {
            if (AdConfigManager.getInstance().useFacebook()) {
                val inflater = LayoutInflater.from(viewGroup.context)
                val mRootView = inflater.inflate(R.layout.list_item_ad_search, viewGroup, false)
                return AdViewHolder2(mRootView)
            } else {
                val inflater = LayoutInflater.from(viewGroup.context)
                val mRootView =
                    inflater.inflate(R.layout.ad_unified_search_type, viewGroup, false)
                return AdViewHolder(mRootView)
            }
        }
    }

    /**
     * Appends data after the current rows; with 10 rows and 5 new ones, positions 10 to 14 are
     * inserted.
     */
    fun appendItems(data: ArrayList<ChannelAccountBean>) {
        // oldSize is read before addAll, so the inserted range starts at the first new position.
        // Empty data notifies a zero-length range.
        val oldSize = values.size
        values.addAll(data)
        this.notifyItemRangeInserted(oldSize, data.size)
    }

    inner class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val followButton: Button = itemView.findViewById(R.id.follow)
        val nickNameView: TextView = itemView.findViewById(R.id.nick_name)
        val avatarView: ImageView = itemView.findViewById(R.id.icon)
        val descView: TextView = itemView.findViewById(R.id.desc)
        val msgLayout: RelativeLayout = itemView.findViewById(R.id.msg)
    }
}
