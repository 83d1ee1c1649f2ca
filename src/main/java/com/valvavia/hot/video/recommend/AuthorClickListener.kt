/*
 * Handles taps on an author row by first reporting an avatar-redirect click built from the bound
 * account, then opening AuthorDetailActivity for that account from the row's own context. The
 * analytics step is wrapped so that a failure there only prints a stack trace and never stops the
 * navigation.
 */
package com.valvavia.hot.video.recommend

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import org.json.JSONObject

class AuthorClickListener(
    val account: ChannelAccountBean,
    val holder: ChannelAccountAdapter.AuthorViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            val json = JSONObject()
            json.put(LogKeys.clickNameKey, account.username)
            json.put(LogKeys.clickElementKey, "AVATAR")
            json.put(LogKeys.clickActionKey, "REDIRECT")
            json.put("source_channel", account.channel)
            json.put("page_url", "trending")
            SensorsTracker.instance.trackClick(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The intent carries the account id, avatar and link under AuthorDetailActivity's keys,
        // plus a fixed type value.
        val intent = Intent(holder.itemView.context, AuthorDetailActivity::class.java)
        intent.putExtra(
            AuthorDetailActivity.typeKey,
            21
        )
        intent.putExtra(AuthorDetailActivity.authorIdKey, account.id)
        intent.putExtra(AuthorDetailActivity.avatarUrlKey, account.avatar)
        intent.putExtra(AuthorDetailActivity.handleKey, account.link)
        holder.itemView.context.startActivity(intent)
    }
}
