/*
 * Shows a two-page pager under a tab strip, with a FollowFragment at index 0 and a
 * FollowedFragment at index 1. onCreateView calls initView, which calls initTab, and only that
 * path sets mList, mViewPager and mTablayout. jumpTab selects a tab and reports the switch to
 * SensorsTracker. hide, clickRefresh and loadData pass the call on to the page at index 0.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.valvavia.hot.video.view.HomeTabAdapter
import com.valvavia.hot.video.view.activity.FollowedFragment
import com.valvavia.hot.video.utils.log.LogKeys
import com.valvavia.hot.video.utils.log.SensorsTracker
import com.valvavia.video.download.R
import com.google.android.material.tabs.TabLayout

import org.json.JSONException
import org.json.JSONObject

class FollowTabFragment : BaseJavisFragment() {

    protected val pageName: String
        get() = "follow_tab"

    /**
     * Holds the pages in tab order and stays null until initTab runs; hide and clickRefresh use !!
     * on it, so they throw if called before that.
     */
    private var mList: ArrayList<Fragment>? = null

    private var mTablayout: TabLayout? = null

    private var mViewPager: ViewPager? = null

    private var viewpagerAdapter: HomeTabAdapter? = null

    private var listener: ViewPager.OnPageChangeListener? = null

    private var rootView: View? = null

    val handler = FollowTabHandler(this)

    internal var mLastTime: Long = 0

    internal var mCurTime: Long = 0


    private fun getItemView(index: Int): View {
        // The parent is null, so the root layout_ attributes in tab_follow are not applied; any
        // index other than 0 or 1 keeps the layout's own title text.
        val view = LayoutInflater.from(this.context).inflate(R.layout.tab_follow, null)
        val title = view.findViewById<TextView>(R.id.title)
        if (index == 0) {
            title.text = "Follow videos"
        } else if (index == 1) {
            title.text = "Follow list"
        }
        view.setOnClickListener(FollowTabClickListener(this, index))
        return view
    }

    private fun initTab() {
        mList = ArrayList()
        mList!!.add(FollowFragment.newInstance())
        mList!!.add(FollowedFragment.newInstance(1))
        val fragmentManager = this.childFragmentManager

        viewpagerAdapter = HomeTabAdapter(fragmentManager, mList!!)

        // With two pages, a limit of 1 keeps the other page created while the pager switches
        // between them.
        mViewPager!!.offscreenPageLimit = 1
        mViewPager!!.adapter = viewpagerAdapter
        listener = FollowPageChangeListener()
        mViewPager!!.addOnPageChangeListener(listener!!)
        // setupWithViewPager builds the tabs from the adapter set above, so the custom views can
        // only be attached after it runs.
        mTablayout!!.setupWithViewPager(mViewPager)
        for (i in 0 until mList!!.size) {
            mTablayout!!.getTabAt(i)!!.customView = getItemView(i)
        }
        mTablayout!!.addOnTabSelectedListener(TabSelectionListener())
    }

    private fun initView(view: View) {
        mViewPager = view.findViewById(R.id.viewpager)
        mTablayout = view.findViewById(R.id.navigation_view)

        val layout = view.findViewById<View>(R.id.header_layout)
        // findViewById may return null here, so these views are reached through safe calls.
        layout?.visibility = View.VISIBLE
        val draw = view.findViewById<View>(R.id.drawer_layout_tip)
        draw?.setOnClickListener(ShowDrawLayoutTapListener)
        val title = view.findViewById<TextView>(R.id.drawer_layout_title)
        title?.text = "Following"
        initTab()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_follow_tab, container, false)
        initView(rootView!!)
        return rootView
    }


    fun showLike() {
    }


    internal fun jumpTab(index: Int) {
        // select() is skipped when the tab is already current; getTabAt(index)!! throws for an
        // index outside the tabs.
        if (!mTablayout!!.getTabAt(index)!!.isSelected) {
            mTablayout!!.getTabAt(index)!!.select()
        }
        // report the tab switch and the shown page to analytics
        val jsonObj = JSONObject()

        try {
            // Index 1 reports "liked" with title=collection, and index 0 reports "follow" with
            // title=follow; any other index leaves PARAM_CON unset but still sends the action.
            if (index == 1) {
                jsonObj.put(LogKeys.PARAM_CON, "liked")
                val obj = JSONObject()
                try {
                    obj.put("page_url", "follow")
                    obj.put("page_url_parameter", "title=collection")
                    obj.put("source_channel", "INSTAGRAM")
                    SensorsTracker.instance.trackPage(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (index == 0) {
                jsonObj.put(LogKeys.PARAM_CON, "follow")
                val obj = JSONObject()
                try {
                    obj.put("page_url", "follow")
                    obj.put("page_url_parameter", "title=follow")
                    obj.put("source_channel", "INSTAGRAM")
                    SensorsTracker.instance.trackPage(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()

            // A JSONException from the outer put skips the action event, while page-tracking
            // failures are caught in their own blocks.
            return
        }

        try {
            jsonObj.put(LogKeys.PARAM_ACT, "TAB")
            jsonObj.put(LogKeys.PARAM_RESULT, "REDIRECT")
            SensorsTracker.instance.trackAction(jsonObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Position 0 reports title=follow and every other position reports title=followed, with no
     * source_channel field.
     */
    private fun log(pos: Int) {
        if (pos == 0) {
            val obj = JSONObject()
            try {
                obj.put("page_url", "follow")
                obj.put("page_url_parameter", "title=follow")
                SensorsTracker.instance.trackPage(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            val obj = JSONObject()
            try {
                obj.put("page_url", "follow")
                obj.put("page_url_parameter", "title=followed")
                SensorsTracker.instance.trackPage(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun hide() {
        if (this.mList!!.size >= 2) {
            (mList!![0] as FollowFragment).hide()
        }
    }

    fun clickRefresh() {
        if (this.mList!!.size >= 2) {
            (mList!![0] as FollowFragment).clickRefresh()
            mViewPager?.currentItem = 0
        }
    }


    fun loadData() {
        // Unlike hide and clickRefresh, this does nothing while mList is still null.
        if ((mList?.size ?: 0) >= 2) {
            (mList!![0] as FollowFragment).loadTemp()
        }
    }


    companion object {

        val TAG = FollowTabFragment::class.java.simpleName
    }

}
