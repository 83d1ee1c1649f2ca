/*
 * Hosts a VideoListFragment built from the launching intent's extras, and finishes at once when
 * there are none. After each resume it may show a guide popup over the list, when
 * FeatureSwitch.TaskGate allows it. The popup fades this window, plays a Lottie guide, and is then
 * recorded through markShown under the same key.
 */
package com.valvavia.hot.video.view.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.PopupWindow

import com.airbnb.lottie.LottieAnimationView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.FeatureSwitch
import com.valvavia.hot.video.utils.prefs.AppPrefs
import com.valvavia.hot.video.view.fragment.DismissAndHideClickListener
import com.valvavia.hot.video.view.fragment.VideoListFragment
import com.valvavia.video.download.R
import com.trello.rxlifecycle3.components.support.RxFragmentActivity

import kotlinx.android.synthetic.main.activity_play.*

class PlayActivity : RxFragmentActivity() {


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_play)
        // The extras are passed whole to VideoListFragment.newInstance; with no extras there is
        // nothing to play, so the activity closes.
        val extras = getIntent().extras
        if (extras != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, VideoListFragment.newInstance(extras))
            transaction.commit()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted to the container so the popup opens once the view is attached, since
        // showAtLocation needs an attached anchor view.
        container.post { showGuidePopup() }

    }

    fun showGuidePopup() {
        // The gate is checked on every resume, keyed by AppPrefs.rootViewName.
        if (FeatureSwitch.TaskGate.shouldShow(AppPrefs.rootViewName, 24)) {
            val inflate =
                LayoutInflater.from(App.instance)
                    .inflate(R.layout.popup_detail_guide, null)
            val popupWindow = PopupWindow(inflate, -1, -1, true)
            val lottieAnimationView =
                inflate.findViewById<LottieAnimationView>(R.id.guide_horizontal)
            lottieAnimationView.playAnimation()
            lottieAnimationView.setOnClickListener(DismissAndHideClickListener(popupWindow, lottieAnimationView))
            popupWindow.setOutsideTouchable(true)
            popupWindow.setOnDismissListener(PlayPopupDismissListener(this))
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            val window = getWindow()
            val layoutParams = window.getAttributes()
            // Lowering the window alpha to 0.3 fades this activity while the popup is up.
            layoutParams.alpha = 0.3f
            getWindow().setAttributes(layoutParams)
            getWindow().addFlags(2)

            // container is null-checked, so no popup is shown if it is missing, though markShown
            // still runs.
            container?.let {
                popupWindow.showAtLocation(it, Gravity.CENTER, 0, 0)
            }
            FeatureSwitch.TaskGate.markShown(AppPrefs.rootViewName)
        }
    }
}
