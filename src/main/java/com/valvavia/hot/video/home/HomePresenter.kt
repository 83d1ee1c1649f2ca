/*
 * Links the home view and repository. Construction registers this presenter on the view, and
 * loadData and checkIn each hand a new handler to the repository, whose results call back into the
 * view.
 */
package com.valvavia.hot.video.home

class HomePresenter(homeHomeRepository: HomeRepository, homeView: HomePresenter2) :
    HomeView {


    private val repository: HomeRepository = homeHomeRepository
    val view: HomePresenter2 = homeView
    private var initialized: Boolean = true

    init {
        view.presenter = this
    }

    override fun loadData() {

        repository.fetchSettings(SettingHandler(this))

    }

    override fun showError() {
        view.onResume2()
    }

    override fun checkIn() {
        repository.checkDaily(DailyCheckHandler(this))

    }

}
