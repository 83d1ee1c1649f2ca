package com.valvavia.hot.video.view.activity

import android.content.Intent
import android.os.Bundle
import com.valvavia.hot.video.model.AuthorDetailModel
import io.reactivex.functions.Consumer

/**
 * Routes to the author page: mode 21 when the author has items, otherwise mode 22 with the search
 * model itself.
 */
internal class AuthorDetailConsumer(private val holder: SearchAvatarClickListener)
    : Consumer<AuthorDetailModel> {
    override fun accept(searchAuthorList: AuthorDetailModel) {
        // A null itemList counts as empty and takes the mode 22 path.
        if (searchAuthorList.itemList != null && searchAuthorList.itemList.size > 0) {
            val intent = Intent(holder.owner.activity, AuthorDetailActivity::class.java)
            intent.putExtra(AuthorDetailActivity.modeKey, 21)
            // The extras are put under keys whose names differ from the values they carry; the
            // reader must use the same pairing.
            intent.putExtra(AuthorDetailActivity.typeKey, holder.model.user.profile_pic_url)
            intent.putExtra(AuthorDetailActivity.avatarUrlKey, searchAuthorList.accountInfo.id)
            intent.putExtra(AuthorDetailActivity.authorIdKey, searchAuthorList.accountInfo.link)
            holder.owner.activity.startActivity(intent)
        } else {
            val intent = Intent(holder.owner.activity, AuthorDetailActivity::class.java)
            intent.putExtra(AuthorDetailActivity.modeKey, 22)
            val bundle = Bundle()
            intent.putExtra(AuthorDetailActivity.typeKey, holder.model.user.profile_pic_url)
            bundle.putSerializable(AuthorDetailActivity.titleKey, holder.model)
            bundle.putString(AuthorDetailActivity.userKey, holder.model.user.username)
            intent.putExtras(bundle)
            holder.owner.activity.startActivity(intent)
        }
    }
}
