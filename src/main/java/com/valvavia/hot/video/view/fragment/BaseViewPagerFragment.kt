/*
 * Base for ViewPager pages that turns setUserVisibleHint calls and view creation into two hooks:
 * onFragmentFirstVisible, run once per lifetime, and onFragmentVisibleChange, run on show and
 * hide. Hints that arrive before a view exists are dropped. onViewCreated then replays the current
 * hint once the view is stored, so the base class calls the hooks only when a view is held. The
 * first-visible hook also sends a first_screen_view MobclickAgent event keyed by the page name.
 * initVariable resets this state in onCreate and onDestroy, and subclasses supply getPageName and
 * showError.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.umeng.analytics.MobclickAgent

abstract class BaseViewPagerFragment : BaseJavisFragment() {


    protected var isFragmentVisible: Boolean = false
        private set
    private var rootView: View? = null
    /**
     * 是否是第一次可见
     */
    private var isFirstVisible: Boolean = false
    private var isReuseView: Boolean = false
    protected var visibleToUser = false

    /**
     * This is the default page name; CommonFragment returns it from getPageName.
     */
    var PAGE = "base"


    private fun initVariable() {
        Log.d(TAG, "onViewCreated: ")
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        isReuseView = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVariable()
    }

    override fun onDestroy() {
        super.onDestroy()
        initVariable()
    }


    /**
     * 设置是否使用 view 的复用，默认开启
     * @param isReuseView
     */
    protected fun reuseView(isReuseView: Boolean) {
        this.isReuseView = isReuseView

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (rootView == null) {
            return
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
        // A true hint runs onFragmentVisibleChange(true) every time, even when already visible,
        // while a false hint runs it with false only if the page was visible.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            return
        }
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated: ")
        // Only the first view is kept; later onViewCreated calls leave rootView and the visibility
        // state untouched.
        if (rootView == null) {
            rootView = view
            if (userVisibleHint) {
                if (isFirstVisible) {
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChange(true)
                isFragmentVisible = true

            }


        }
        // With reuse on, which initVariable sets by default, super receives the stored first view
        // instead of the new one.
        super.onViewCreated(if (isReuseView) rootView!! else view, savedInstanceState)

    }

    /**
     * Fragment 第一次展示给用户时回调
     */
    protected open fun onFragmentFirstVisible() {


        log()

        Log.d(getPageName(), "onFragmentFirstVisible: ")

    }

    /**
     * 做为一个 Fragment 是否对用户可见
     */
    protected open fun onFragmentVisibleChange(isVisible: Boolean) {
        Log.d(getPageName(), "onFragmentVisibleChange: " + isVisible)

    }

    private fun log() {
        val map1 = HashMap<String, String>()
        map1["Screen Name"] = getPageName()
        map1["page_url"] = getPageName()
        map1["page"] = getPageName()
        MobclickAgent.onEvent(this.activity, "first_screen_view", map1)
    }

    protected abstract fun getPageName():String

    abstract fun showError()


    companion object {

        private var TAG = "BaseViewPagerFragment"

    }
}
