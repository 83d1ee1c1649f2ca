package com.valvavia.hot.video.view

/**
 * Page listener
 */
interface VerticalPageListener {
    /**
     * Selected index
     */
    fun onPageSelected(position: Int, isBottom: Boolean)

    /**
     * When swiping up or down, the current item is removed from window
     */
    fun onPageReleased(isNext: Boolean, position: Int)

    /**
     * When swiping up or swiping down, a new item is added to the current window
     */
    fun onPageAttached()
}
