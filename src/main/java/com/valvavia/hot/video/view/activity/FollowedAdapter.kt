/*
 * Shows the followed-authors list, mixing author rows and ad rows in one RecyclerView.
 * getItemViewType marks an entry whose id is -2 as an ad slot. onCreateViewHolder then inflates
 * either a Facebook native-ad layout or a unified ad layout, chosen by AdConfigManager, and gives
 * every other entry an author row. onBindViewHolder fills author rows from mValues and wires click
 * listeners that index back into mValues by position. Ad rows fetch the "follow" native ad at bind
 * time.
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
import com.valvavia.hot.video.model.RecModel
import com.valvavia.hot.video.utils.AdConfigManager
import com.valvavia.hot.video.utils.AdUiHelper
import com.valvavia.hot.video.view.adapter.AdViewHolder
import com.valvavia.hot.video.view.adapter.AdViewHolder2
import com.valvavia.video.download.R
import com.facebook.ads.AdChoicesView

/**
 * mValues is public so AuthorClickListener and FollowClickListener can look up the bound entry by
 * position.
 */
class FollowedAdapter(private val mContext: Context, val mValues: List<RecModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: List<RecModel> get() = mValues

    companion object {
        /**
         * The two view-type codes only have to differ; onCreateViewHolder checks for adViewType
         * and treats any other value as an author row.
         */
        private var authorViewType = 23
        private var adViewType = 223
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: if the third entry has id -2, index 2 becomes an ad slot and every other index
        // shows an author.
        return if (mValues.get(position).id == -2) adViewType else authorViewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AuthorViewHolder) {
            // With username "ann" and description "hi", this line reads "@+ann:hi".
            viewHolder.descView.text =
                "@+" + mValues.get(position).username + ":" + mValues.get(position).description
            viewHolder.nickNameView.text = mValues.get(position).nickname
            // The avatar is cropped to a circle, and the drawable ha is shown if loading fails.
            val requestOptions = RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha)
            Glide.with(viewHolder.itemView)
                .load(mValues.get(position).avatar)
                .apply(requestOptions)
                .into(viewHolder.avatarView)

            // The label follows the followed flag at bind time, so the row must be rebound for a
            // change to show.
            if (mValues.get(position).followed) {
                viewHolder.followButton.text = "Followed"
            } else {
                viewHolder.followButton.text = "+ Follow"
            }

            // Listeners are recreated on every bind with the current position, so a recycled
            // holder never keeps a previous row's position.
            viewHolder.msgLayout.setOnClickListener(AuthorClickListener(this, position, viewHolder))
            viewHolder.followButton.setOnClickListener(FollowClickListener(this, position, viewHolder))
        } else if (viewHolder is AdViewHolder2) {
            // The ad is fetched on each bind, so the same slot can show a different ad after
            // rebinding.
            var nativeAd = AdConfigManager.instance.getNativeAd("follow")
            // With no usable ad, the slot collapses to zero height instead of leaving a blank gap,
            // and the early return skips the rest of the binding.
            if (nativeAd == null || nativeAd.isAdInvalidated()) {
                viewHolder.itemView.visibility = View.GONE
                viewHolder.itemView.layoutParams.height = 0
                return
            }
            // Restored because a recycled holder may have been hidden by an earlier bind; the
            // height set to zero is restored here as well.
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The holder may be recycled, so any earlier AdChoices view is removed; otherwise each
            // rebind would add one more.
            viewHolder.adChoicesContainer.removeAllViews()
            viewHolder.adChoicesContainer.visibility = View.VISIBLE
            viewHolder.title.text = nativeAd.getAdvertiserName();
            viewHolder.body.text = nativeAd.getAdBodyText();
            viewHolder.socialContext.text = nativeAd.getAdSocialContext();
            viewHolder.sponsoredLabel.text = nativeAd.getSponsoredTranslation();
            viewHolder.callToAction.text = nativeAd.getAdCallToAction()
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            viewHolder.callToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            val adChoicesView = AdChoicesView(mContext, nativeAd, true)
            viewHolder.adChoicesContainer.addView(adChoicesView, 0)
            // Register the Title and CTA button to listen for clicks.
            val clickableViews: MutableList<View> = ArrayList()
            // The ad is initialized
            if (AdConfigManager.instance.isInitialized()) {
                clickableViews.add(viewHolder.icon)
                clickableViews.add(viewHolder.title)
                clickableViews.add(viewHolder.socialContext)
                clickableViews.add(viewHolder.body)
                // mediaView is asserted non-null here, so the Facebook ad layout must contain it.
                clickableViews.add(viewHolder.mediaView!!)
            }
            clickableViews.add(viewHolder.callToAction)
            // The whole row is registered as the ad view, with icon passed as the icon view.
            nativeAd.registerViewForInteraction(
                viewHolder.itemView, viewHolder.icon, clickableViews
            )

        } else if (viewHolder is AdViewHolder) {
            // Unified ad holders are bound by AdUiHelper for the same "follow" placement.
            AdUiHelper.bindAdToViewHolder(viewHolder, "follow")
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is chosen once per holder. AdViewHolder2 is then filled by the Facebook
        // branch of onBindViewHolder, and AdViewHolder by AdUiHelper.
        if (viewType == adViewType) {
            if (AdConfigManager.instance.useFacebook()) {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_ad_search, parent, false)
                return AdViewHolder2(view)
            }
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.ad_unified_search_type, parent, false)
            return AdViewHolder(view)
        }

        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_followed, parent, false)
        return AuthorViewHolder(view)
    }

    /**
     * Looks up the author row's views once per holder, so rebinding does not search the view tree
     * again.
     */
    inner class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val followButton: Button = itemView.findViewById(R.id.follow)
        val nickNameView: TextView = itemView.findViewById(R.id.nick_name)
        val avatarView: ImageView = itemView.findViewById(R.id.icon)
        val descView: TextView = itemView.findViewById(R.id.desc)
        val msgLayout: RelativeLayout = itemView.findViewById(R.id.msg)
    }
}
