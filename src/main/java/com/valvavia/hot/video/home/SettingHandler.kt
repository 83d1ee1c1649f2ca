/*
 * Passes fetched settings to the presenter's view through applySettings and ignores fetch errors.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.model.SettingModel

class SettingHandler(private val presenter: HomePresenter) :
    HomeRepository.SettingCallback {

    override fun onSettings(model: SettingModel) {
        presenter.view.applySettings(model)


    }

    override fun error() {
    }

}
