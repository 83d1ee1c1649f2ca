/*
 * Search error handler that prints the trace, clears the searching flag and dismisses the search
 * dialog.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

internal class SearchErrorConsumer(private val activity: SearchActivity) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        activity.isSearching = false
        activity.dismissDialog()
    }
}
