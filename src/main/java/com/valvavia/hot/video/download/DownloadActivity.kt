/*
 * Lists the stored downloads in a vertical RecyclerView. onCreate sets the layout, wires the back
 * and tip buttons, then loads rows from the database. An UPDATE_TASK bus event, delivered on the
 * main thread, passes a download id to the adapter's updateDownloadState.
 */
package com.valvavia.hot.video.download

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.DatabaseManager
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.view.adapter.ProgressAdapter
import com.valvavia.video.download.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class DownloadActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned only in loadData; an UPDATE_TASK event handled before that would hit an
     * uninitialized lateinit property.
     */
    private lateinit var adapter: ProgressAdapter

    /**
     * One list is reused across loads: it is cleared and refilled, then handed to a fresh adapter
     * each time.
     */
    private val items: ArrayList<DownloadBean> = ArrayList()

    private fun initViews(){
        recyclerView=findViewById(R.id.recycler_view)
        recyclerView!!.layoutManager=LinearLayoutManager(this)

        findViewById<View>(R.id.back).setOnClickListener(BackClickListener(this))

        // The tip button's id comes from the app's own R class, not from the download module's R
        // used for the other views.
        findViewById<Button>(com.valvavia.hot.video.R.id.tip).setOnClickListener(CloseWithResultListener(this))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // initViews must run first, because loadData dereferences recyclerView with !!.
        initViews()
        loadData()
    }

    @Subscribe(
        tags = [Tag("UPDATE_TASK")],
        thread = EventThread.MAIN_THREAD
    )
    fun showLast(id: Long) {
        adapter.updateDownloadState(id)
    }

    /**
     * The stored downloads, the latest first, as the Saved grid reads them; the tips show when
     * there are none.
     */
    internal fun loadData() {
        items.clear()
        items.addAll(DatabaseManager.getInstance().daoSession.downloadBeanDao.queryBuilder()
            .orderDesc(DownloadBeanDao.Properties.CreateTime).list())
        adapter = ProgressAdapter(items, DownloadItemListener(this))
        recyclerView!!.adapter = adapter
        findViewById<View>(R.id.download_tips).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
