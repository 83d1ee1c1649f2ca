/*
 * Error consumer that drops every Throwable, so subscribers using it neither log failures nor show
 * them.
 */
package com.valvavia.hot.video.view.activity

import io.reactivex.functions.Consumer

object EmptyErrorConsumer2 : Consumer<Throwable> {

    override fun accept(e: Throwable) {}

}
