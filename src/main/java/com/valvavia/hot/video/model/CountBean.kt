/*
 * Wraps a reply's code, message and untyped data, which each caller casts to its own form.
 */
package com.valvavia.hot.video.model

import java.io.Serializable

class CountBean(
    var code: Int,
    var msg: String,
    var data:Any
) : Serializable

/** The follow, order, token and video-mark calls reply in the same form. */
typealias CommonResponse = CountBean
