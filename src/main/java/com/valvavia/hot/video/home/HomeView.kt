/*
 * Contract the home presenter drives: load data, show an error, and check in.
 */
package com.valvavia.hot.video.home

import com.valvavia.hot.video.BaseContract

interface HomeView : BaseContract {
	fun loadData()

	fun showError()

    fun checkIn()
}
