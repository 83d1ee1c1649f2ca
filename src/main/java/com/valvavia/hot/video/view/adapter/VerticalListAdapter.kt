/*
 * A vertical list in which every row is a horizontally paged VideoListAdapter2 for one tab. Rows
 * map onto items by layout position modulo the list size, and the row count is fixed at 1000, so
 * the tabs repeat down the list. Each bind creates a new horizontal adapter from the row's model,
 * reuses the holder's paging layout manager and scrolls to the model's saved current position.
 * playItem plays either the original url directly or a url fetched from the detail API.
 */
package com.valvavia.hot.video.view.adapter

import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.VerticalAdapterModel
import com.valvavia.hot.video.net.ApiClient
import com.valvavia.hot.video.utils.PlayerLauncher
import com.valvavia.hot.video.view.ViewPagerLayoutManager
import com.valvavia.video.download.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.Ref

/**
 * 简述: 竖向的列表
 */
class VerticalListAdapter(
        private val items: CopyOnWriteArrayList<VerticalAdapterModel>,
        tabUrl: SparseArray<TabListIndexModel.Category>,
        private val type: Int,
        private val pageName: String
) : RecyclerView.Adapter<VerticalViewHolder>() {
    /**
     * Host callbacks assigned through setListener. This stays null until it is set.
     */
    internal var listener: ItemActionListener? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VerticalViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_vertical, viewGroup, false)
        return VerticalViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: VerticalViewHolder, position: Int) {
        // Index of the model for this row. For example, with 3 tabs, layout position 7 binds
        // items[1]. The IntRef is handed to PageChangeListener as a shared mutable holder.
        val finalSize = Ref.IntRef()
        finalSize.element = 0
        // With no tabs, the holder is left untouched, with no model, texts or adapter set.
        if (items.size == 0) {
            return
        } else {
            finalSize.element = viewHolder.layoutPosition % items.size
        }
        viewHolder.model = items[finalSize.element]
        Log.d("Foryou", " finalSize${finalSize.element},layoutPosition:${viewHolder.layoutPosition},p:$position,tab:${viewHolder.model!!.tab.name}")
        viewHolder.tabText.text = String.format("%s", viewHolder.model!!.tab.name)
        viewHolder.tagLayout.setOnClickListener(TabClickListener(this, viewHolder))
        // A null data list counts as empty. An empty tab shows the retry text with a click
        // listener, and a non-empty tab hides it.
        if (viewHolder.model!!.data?.size ?: 0 > 0) {
            viewHolder.retryText.visibility = View.GONE
        } else {
            viewHolder.retryText.visibility = View.VISIBLE
            viewHolder.retryText.setOnClickListener(TabItemClickListener(this, viewHolder))
        }
        // 横向翻页的布局管理器
        if (viewHolder.layoutManager == null) {
            // The layout manager and page listener are created only on a holder's first bind. On
            // later rebinds the listener still holds the IntRef from that first bind, not this
            // bind's finalSize.
            viewHolder.layoutManager = ViewPagerLayoutManager(viewHolder.itemView.context, OrientationHelper.HORIZONTAL, false)
            val currentPagerPosition = finalSize.element
            viewHolder.layoutManager?.setPageListener(PageChangeListener(this, viewHolder, finalSize))
        }
        // A fresh VideoListAdapter2 is built on every bind, using page name "foryou" and the tab's
        // value.
        viewHolder.horizontalAdapter = VideoListAdapter2(viewHolder.model!!.data, viewHolder.itemView.context,
                "foryou", viewHolder.model!!.tab.value)
        viewHolder.horizontalAdapter!!.setPlayListener(PlayerCallback(this))
        viewHolder.recyclerView.layoutManager = viewHolder.layoutManager
        viewHolder.recyclerView.adapter = viewHolder.horizontalAdapter
        // Restoring model.current keeps each tab's horizontal page across recycling.
        viewHolder.recyclerView.scrollToPosition(viewHolder.model!!.current)
    }

    override fun getItemCount(): Int {
        // The count is fixed at 1000, whatever the number of tabs. When items is empty, every row
        // binds nothing.
        return 1000
    }

    /**
     * Ad items are never played. Without an original url, the first entry of playUrlList is
     * fetched on the io scheduler and handled on the main thread by DetailUrlObserver, so an empty
     * playUrlList throws here.
     */
    fun playItem(bean: ListDataBean.ItemListBean) {
        if (bean.type == "ad") {
            return
        }
        if (bean.originPlayUrl != null) {
            PlayerLauncher.getInstance().play(App.INSTANCE, bean.originPlayUrl, null)
        } else {
            ApiClient.getApi()
                    .getDetail(bean.playUrlList[0])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DetailUrlObserver(bean))
        }
    }

    fun setListener(listener: ItemActionListener) {
        this.listener = listener
    }

}
