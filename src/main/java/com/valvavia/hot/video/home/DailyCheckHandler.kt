/*
 * On a successful check-in, reloads view settings, refetches data through the presenter and calls
 * onDestroy2; errors do nothing.
 */
package com.valvavia.hot.video.home

class DailyCheckHandler(private val presenter: HomePresenter) :
    HomeRepository.DailyCheckCallback {

    override fun onChecked(){
        presenter.view.loadSettings()
        presenter.loadData()
        presenter.view.onDestroy2()
    }

    override fun error() {

    }

}
