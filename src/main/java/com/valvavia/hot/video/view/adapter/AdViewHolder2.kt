/*
 * RecyclerView holder for a native ad row. It looks up each view of the ad layout once, when the
 * holder is created. Binding code can then fill the media, text, call-to-action, icon and
 * ad-choices views straight from fields. MediaView and AdIconView come from the Facebook Audience
 * Network SDK, and the inflated layout must define every one of these ids.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.video.download.R
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView

class AdViewHolder2(val contentView: View) : RecyclerView.ViewHolder(contentView) {

    val mediaView: MediaView
    val title: TextView
    val body: TextView
    val socialContext: TextView
    val sponsoredLabel: TextView
    val callToAction: Button
    val icon: AdIconView
    val adChoicesContainer: LinearLayout

    init {
        mediaView = contentView.findViewById(R.id.native_ad_media)
        title = contentView.findViewById(R.id.native_ad_title)
        body = contentView.findViewById(R.id.native_ad_body)
        socialContext = contentView.findViewById(R.id.native_ad_social_context)
        sponsoredLabel = contentView.findViewById(R.id.native_ad_sponsored_label)
        callToAction = contentView.findViewById(R.id.native_ad_call_to_action)
        icon = contentView.findViewById(R.id.native_ad_icon)
        adChoicesContainer = contentView.findViewById(R.id.ad_choices_container)
    }
}
