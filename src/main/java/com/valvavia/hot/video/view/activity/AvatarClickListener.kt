/*
 * Handles a tap on a followed account's row. It first reports an AVATAR/REDIRECT click to
 * SensorsTracker, with the account's id and channel, and then opens AuthorDetailActivity for that
 * account. The tracking runs inside try/catch, so a failure there only prints a stack trace and
 * the page still opens.
 */
package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.view.View
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import org.json.JSONObject

internal class AvatarClickListener(private val bean: ChannelAccountBean, private val holder: FollowAdapter.FollowViewHolder) : View.OnClickListener {
    public override fun onClick(v: View) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(LogKeys.clickNameKey, this.bean.id)
            jsonObject.put(LogKeys.clickElementKey, "AVATAR")
            jsonObject.put(LogKeys.clickActionKey, "REDIRECT")
            jsonObject.put("source_channel", this.bean.channel)
            jsonObject.put("page_url", "follow_list")
            SensorsTracker.getInstance().trackEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The holder's item view supplies the Context, so the page starts from the activity that
        // hosts the list. The intent carries type 21 plus the account's id, avatar and link.
        val intent = Intent(this.holder.itemView.context, AuthorDetailActivity::class.java)
        intent.putExtra(AuthorDetailActivity.typeKey, 21)
        intent.putExtra(AuthorDetailActivity.authorIdKey, this.bean.id)
        intent.putExtra(AuthorDetailActivity.avatarUrlKey, this.bean.avatar)
        intent.putExtra(AuthorDetailActivity.titleKey, this.bean.link)
        holder.itemView.context.startActivity(intent)
    }
}
