/*
 * Home presenter contract over a HomeView: two callbacks, plus loading and applying a
 * SettingModel.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.BaseView
import com.valvavia.hot.video.model.SettingModel

interface HomePresenter2 : BaseView<HomeView> {
	fun onResume2()
	fun onDestroy2()
	fun applySettings(setting: SettingModel)
	fun loadSettings()
}
