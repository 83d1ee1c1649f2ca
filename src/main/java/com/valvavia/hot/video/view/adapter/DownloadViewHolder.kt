/*
 * Open RecyclerView holder for a download row that resolves its cover, title, size, close,
 * progress and action views once per holder. The three accessor functions return the same views as
 * action, current and thumbImage under role names, so callers can use either form.
 */
package com.valvavia.hot.video.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.video.download.R

open class DownloadViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    val cover: ImageView = rootView.findViewById(R.id.cover)
    val title: TextView = rootView.findViewById(R.id.title)
    val videoSize: TextView = rootView.findViewById(R.id.video_size)
    val close: ImageView = rootView.findViewById(R.id.close)
    val current: TextView = rootView.findViewById(R.id.current)
    val action: ImageView = rootView.findViewById(R.id.action)
    val thumbImage: ImageView = rootView.findViewById(R.id.thumbImage)
    fun downloadButton(): ImageView = action
    fun downloadProgressText(): TextView = current
    fun completeView(): ImageView = thumbImage

}
