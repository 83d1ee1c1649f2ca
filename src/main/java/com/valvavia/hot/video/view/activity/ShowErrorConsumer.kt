/*
 * Sends any error to the fragment's error display; the throwable itself is ignored.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

class ShowErrorConsumer(val fragment: FollowedFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        fragment.showError()
    }
}
