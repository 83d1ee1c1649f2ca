/*
 * Base activity that registers each instance with RxBus on create and unregisters it on destroy,
 * reports pause and resume to the analytics agent, and offers window dimming that
 * PopupDismissListener undoes when a popup closes.
 */
package com.valvavia.hot.video

import android.os.Bundle
import android.view.WindowManager
import com.hwangjr.rxbus.RxBus
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

open class BaseActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    fun dimWindow() {
        val lp = window.attributes
        // At 0.3 alpha the whole window is drawn 30% opaque; undimWindow sets it back to 1.0.
        lp.alpha = 0.3f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun undimWindow() {
        val lp = window.attributes
        lp.alpha = 1.0f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }
}
