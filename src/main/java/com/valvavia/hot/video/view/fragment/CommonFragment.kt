/*
 * ForYouFragment subclass whose page name is the inherited PAGE value. It binds the inherited
 * pause and resume to RxBus tags, so events posted on those tags run them on the main thread.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

class CommonFragment : ForYouFragment() {


    private val TAG="sdfsfsdfsd"


    override fun getPageName(): String {
        return PAGE
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("fsfs")])
    override fun pause(i: String) {
        // The event's string is not passed on, because super always receives a fixed argument.
        super.pause("sdf")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("sdfwfwf")])
    override fun resume(i: String) {
        Log.d(TAG, "resume: ")
        super.resume("sdf")
    }

    companion object {


        /**
         * Builds the fragment with the given bundle as its arguments; a null bundle leaves it with
         * no arguments.
         */
        fun newInstance(bundle: Bundle?): Fragment {
            return CommonFragment().apply {
                arguments = bundle
            }
        }
    }

}
