/*
 * Hosts a two-page ViewPager, Saved downloads and Settings, under a TabLayout with custom tab
 * views. Clicks on a tab view go to TabClickListener, which timestamps them in mCurTime and
 * mLastTime and posts messages to handler. TabHandler then calls jumpTab, which selects the tab
 * and sends page-show and click events to SensorsTracker. The first page shown depends on whether
 * any download is stored. A SHOW_DOWNLOAD bus event switches back to the Saved page.
 */
package com.valvavia.hot.video.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.download.saved.DownloadManagerFragment
import com.valvavia.hot.video.download.settings.DownloadSettingFragment
import com.valvavia.hot.video.model.DatabaseManager
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.hot.video.view.HomeTabAdapter
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.valvavia.video.download.R
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import org.json.JSONException
import org.json.JSONObject

class DownloadTabFragment : BaseViewPagerFragment() {
    companion object {
        internal val TAG = DownloadTabFragment::class.java.simpleName
        fun newInstance(): DownloadTabFragment {
            return DownloadTabFragment()
        }
    }

    private lateinit var rootView: View

    private lateinit var viewpagerAdapter: HomeTabAdapter
    private lateinit var mTablayout: TabLayout
    private var mViewPager: ViewPager? = null
    private lateinit var listener: ViewPager.OnPageChangeListener
    private lateinit var mList: ArrayList<Fragment>
    /**
     * Millisecond times of the latest and previous tab clicks. TabClickListener writes them and
     * resets both to 0 after a double tap.
     */
    internal var mCurTime: Long = 0
    internal var mLastTime: Long = 0

    /**
     * Created along with the fragment, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    internal val handler = TabHandler(this)

    /**
     * Builds a custom tab view titled Saved for index 0 and Settings for index 1; any other index
     * keeps the layout's text. Each view gets its own TabClickListener for its index.
     */
    private fun getItemView(index: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_follow, null)
        val titleView = view.findViewById<TextView>(com.bumptech.glide.R.id.title)
        if (index == 0) {
            titleView.text = "Saved"
        } else if (index == 1) {
            titleView.text = "Settings"
        }
        view.setOnClickListener(
            TabClickListener(
                this,
                index
            )
        )
        return view
    }


    private fun initTab() {
        mList = ArrayList()
        mList.add(DownloadManagerFragment.newInstance())
        mList.add(DownloadSettingFragment.newInstance())

        viewpagerAdapter= HomeTabAdapter(childFragmentManager,mList)
        // With two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        mViewPager!!.offscreenPageLimit =1

        mViewPager!!.adapter=(viewpagerAdapter)

        listener = PageLogListener()

        mViewPager!!.addOnPageChangeListener(listener)
        // Runs after the adapter is set, so the tabs are created from its pages. Custom views can
        // only be attached after this call, and getTabAt!! assumes one tab per entry in mList.
        mTablayout.setupWithViewPager(mViewPager)
        for ((count, _) in mList.withIndex()) {
            mTablayout.getTabAt(count)!!.customView = getItemView(count)
        }
        mTablayout.addOnTabSelectedListener(TabTrackListener())
        // Only the row count matters here, and the sort order has no effect. With at least one
        // stored download the Saved page (0) opens; with none, the Settings page (1) opens.
        val queryBuilder = DatabaseManager.getInstance().daoSession.downloadBeanDao.queryBuilder()
        queryBuilder.orderAsc(DownloadBeanDao.Properties.CreateTime)
        if (queryBuilder.list().size > 0) {
            mViewPager?.currentItem = 0
        } else {
            mViewPager?.currentItem = 1
        }
    }

    private fun initView(view:View){
        mViewPager = view.findViewById(R.id.viewpager)
        mTablayout = view.findViewById(R.id.navigation_view)
        initTab()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView= inflater.inflate(R.layout.fragment_follow_tab, container, false)
        initView(rootView)
        return rootView
    }

    @Subscribe(
        tags = [Tag("SHOW_DOWNLOAD")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * The message is ignored. Before the view exists, mViewPager is null and the call does
     * nothing.
     */
    fun showDownload(message: String) {
        mViewPager?.currentItem = (0)
    }

    override fun showError() {

    }

    /**
     * Selects the tab only when it is not already selected. It then reports analytics: index 0 as
     * a download click plus a download page show, and index 1 as a liked click plus a collection
     * page show.
     */
    internal fun jumpTab(index: Int) {
        if (!mTablayout.getTabAt(index)!!.isSelected) {
            mTablayout.getTabAt(index)!!.select()
        }
        val `object` = JSONObject()
        try {
            if (index == 0) {
                `object`.put(LogKeys.EventKeys.clickNameKey, "download")
                val obj1 = JSONObject()

                // A failed page show is caught here, so the click event is still sent.
                try {
                    obj1.put("page_url", "download")
                    obj1.put("page_url_parameter", "title=download")
                    obj1.put("source_channel", "INSTAGRAM")
                    SensorsTracker.getInstance().reportPageShow(obj1)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (index == 1) {
                `object`.put(LogKeys.EventKeys.clickNameKey, "liked")

                val obj1 = JSONObject()

                try {
                    obj1.put("page_url", "download")
                    obj1.put("page_url_parameter", "title=collection")
                    obj1.put("source_channel", "INSTAGRAM")
                    SensorsTracker.getInstance().reportPageShow(obj1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }
        }catch (e:JSONException){
            // A JSONException while naming the click ends the method without sending it. Any index
            // other than 0 or 1 still sends a click with only the element and action set.
            e.printStackTrace()
            return
        }
        try {
            `object`.put(LogKeys.EventKeys.clickElementKey, "TAB")
            `object`.put(LogKeys.EventKeys.clickActionKey, "REDIRECT")
            SensorsTracker.getInstance().trackClick(`object`)
        }catch (e:JSONException){
            e.printStackTrace()
        }
    }

    override fun getPageName(): String {
        return "download_tab"
    }

    /**
     * Reports a page show without a source channel; any index other than 0 is reported as
     * settings.
     */
    private fun log(index: Int) {
        if (index == 0) {
            val obj1 = JSONObject()
            try {
                obj1.put("page_url", "download")
                obj1.put("page_url_parameter", "title=download")
                SensorsTracker.getInstance().reportPageShow(obj1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            val obj1 = JSONObject()
            try {
                obj1.put("page_url", "download")
                obj1.put("page_url_parameter", "title=settings")
                SensorsTracker.getInstance().reportPageShow(obj1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
