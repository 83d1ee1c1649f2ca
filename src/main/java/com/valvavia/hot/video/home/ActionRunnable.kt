/*
 * Task that casts its fragment to HomeFragment and calls handleAction with param.
 */
package com.valvavia.hot.video.home

import androidx.fragment.app.Fragment

internal class ActionRunnable(val fragment: Fragment, val param: String) : Runnable {
    override fun run() {
        (fragment as HomeFragment).handleAction(param)
    }
}
