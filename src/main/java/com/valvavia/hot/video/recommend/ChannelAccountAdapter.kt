/*
 * Binds channel accounts to a RecyclerView where each entry is either an author card or an ad
 * slot, chosen by the account's type field. getItemViewType picks the view type,
 * onCreateViewHolder inflates a matching layout, and onBindViewHolder fills it. For ads, the same
 * AdConfigManager.useFacebook() check picks between the Facebook native holder and the generic
 * holder in both create and bind, so the two calls must agree for a given holder. Author cards
 * attach AuthorClickListener and FollowClickListener, which share the bound account and holder and
 * update them later.
 */
package com.valvavia.hot.video.recommend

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
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.adapter.AdViewHolder
import com.valvavia.hot.video.view.adapter.AdViewHolder2
import com.valvavia.video.download.R
import com.facebook.ads.AdChoicesView
import org.json.JSONObject

class ChannelAccountAdapter(
    private val context: Context,
    val accounts: List<ChannelAccountBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The two ids only need to differ from each other, because onCreateViewHolder compares
         * against authorViewType and sends any other value to the ad branch.
         */
        private var authorViewType: Int = 23

        private var adViewType: Int = 232
    }

    override fun getItemCount(): Int = accounts.size

    /**
     * Accounts with type 2 become ad slots, and every other type, including unexpected ones,
     * renders as an author card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (accounts[position].type == 2) {
            adViewType
        } else {
            authorViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both the item lookup and the view-type check use adapterPosition, so they always refer
        // to the same entry.
        val item = accounts[holder.adapterPosition]
        if (getItemViewType(holder.adapterPosition) == adViewType) {
            if (AdConfigManager.instance.useFacebook()) {
                val adHolder = holder as AdViewHolder2
                val ad = AdConfigManager.instance.getNativeAd("follow")
                // A missing or invalidated native ad collapses the row to GONE with zero height. A
                // later bind with a valid ad restores VISIBLE and WRAP_CONTENT, which matters
                // because holders are recycled.
                if (ad != null && !ad.isAdInvalidated()) {
                    adHolder.itemView.visibility = View.VISIBLE
                    adHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Clearing the container first stops a recycled holder from stacking a second
                    // AdChoices view.
                    adHolder.adChoicesContainer.removeAllViews()
                    adHolder.icon.visibility = View.VISIBLE

                    adHolder.title.text = ad.advertiserName
                    adHolder.body.text = ad.adBodyText
                    adHolder.socialContext.text = ad.adSocialContext
                    adHolder.sponsoredLabel.text = ad.sponsoredTranslation
                    adHolder.callToAction.text = ad.adCallToAction

                    adHolder.callToAction.visibility =
                        if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

                    val adChoicesView = AdChoicesView(context, ad, true)
                    adHolder.adChoicesContainer.addView(adChoicesView, 0)

                    // The call-to-action is always clickable; the media view, title, social
                    // context and body join it only once the ad manager reports it is initialized.
                    val clickableViews = ArrayList<View>()
                    if (AdConfigManager.instance.isInitialized) {
                        clickableViews.add(adHolder.mediaView)
                        clickableViews.add(adHolder.title)
                        clickableViews.add(adHolder.socialContext)
                        clickableViews.add(adHolder.body)
                        clickableViews.add(adHolder.mediaView!!)
                    }
                    clickableViews.add(adHolder.callToAction)

                    ad.registerViewForInteraction(
                        adHolder.itemView,
                        adHolder.mediaView,
                        clickableViews
                    )
                } else {
                    adHolder.itemView.visibility = View.GONE
                    adHolder.itemView.layoutParams.height = 0
                }
            } else {
                AdUiHelper.bindAdToViewHolder(holder, "follow")
            }
        } else {
            // The event is sent on every bind, so a card that scrolls back into view is reported
            // again.
            try {
                val json = JSONObject()
                json.put("source_channel", item.channel)
                json.put("page_url", "trending")
                json.put("card_type", "author_card")
                json.put("author_name", item.username)
                SensorsTracker.instance.trackCardShow(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val myHodler = holder as AuthorViewHolder
            // For username ana and description hi, the text reads @+ana:hi.
            myHodler.descView.text = "@+" + item.username + ":" + item.description
            myHodler.nickNameView.text = item.nickname

            Glide.with(myHodler.itemView)
                .load(item.avatar)
                .apply(RequestOptions.errorOf(R.drawable.ha))
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(myHodler.avatarView)

            // The label follows isFollowed at bind time; the follow consumers update both the flag
            // and the label after a server reply, so a rebind shows the same state.
            if (item.isFollowed) {
                myHodler.followButton.text = "Followed"
            } else {
                myHodler.followButton.text = "+ Follow"
            }

            // New listeners are set on every bind so that a recycled holder acts on its current
            // account and not on the one it showed before.
            myHodler.messageLayout.setOnClickListener(AuthorClickListener(item, myHodler))

            myHodler.followButton.setOnClickListener(FollowClickListener(this, item, myHodler))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == authorViewType) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_author, parent, false)
            return AuthorViewHolder(view)
        } else {
            if (AdConfigManager.instance.useFacebook()) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_ad_search,
                    parent,
                    false
                )
                return AdViewHolder2(view)
            } else {
                val adView = LayoutInflater.from(parent.context).inflate(
                    R.layout.ad_unified_search_type,
                    parent,
                    false
                )
                return AdViewHolder(adView)
            }
        }
    }


    inner class AuthorViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val followButton: Button = itemview.findViewById(R.id.follow)
        val nickNameView: TextView = itemview.findViewById(R.id.nick_name)
        val avatarView: ImageView = itemview.findViewById(R.id.icon)
        val descView: TextView = itemview.findViewById(R.id.desc)
        val messageLayout: RelativeLayout = itemview.findViewById(R.id.msg)
    }
}
