/*
 * Serializable holder of a count and an optional string list; itemList stays null until assigned.
 */
package com.valvavia.hot.video.model

import java.io.Serializable

class HotModel : Serializable {

    var count: Int = 0
    var itemList: ArrayList<String>? = null

    companion object {

        private const val serialVersionUID = 459598123498527521L
    }
}
