/*
 * Tells horizontal drags from vertical drags by comparing each move with the last raw down point.
 * A horizontal drag is never intercepted, so children keep those events. If a listener is set,
 * onSwipeRight is called once the rightward distance passes a third of screenWidth. Vertical drags
 * that reach this view's own onTouchEvent call onSwipeDown past half of screenHeight. Both
 * thresholds are 0 until the setters are called.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class HorizenRecyclerView: RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)
    constructor(context: Context, set: AttributeSet?, defStyle : Int) : super(context, set, defStyle)

    private var downX = 0
    private var downY = 0
    private var swipeListener : SwipeListener? = null
    private var screenWidth : Int = 0
    private var screenHeight : Int = 0

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        val action = ev.getAction()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so the start point stays valid even if the list
                // scrolls during the drag.
                downX = ev.rawX.toInt()
                downY = ev.rawY.toInt()
                Log.d("screen", "onInterceptTouchEvent: downY" + downY)
                Log.d("screen", "onInterceptTouchEvent: downX" + downX)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.getRawY().toInt()
                val moveX = ev.getRawX().toInt()
                Log.d("screen", "onInterceptTouchEvent: moveX" + moveX)
                Log.d("screen", "onInterceptTouchEvent: moveY" + moveY)
                // Horizontal means the x change is strictly larger than the y change. With
                // screenWidth 1080, a right drag past 360 px calls onSwipeRight on every further
                // move event.
                if (abs(moveX - downX) > abs(moveY - downY)) {
                    if (swipeListener != null && moveX - downX > (screenWidth/3)) {
                        swipeListener?.onSwipeRight()
                    }
                    // Returning false leaves the event with the child. A vertical or equal drag
                    // falls through to the normal RecyclerView interception.
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.getRawX().toInt()
                downY = ev.getRawY().toInt()
                Log.d("screen", "onTouchEvent: downY" + downY)
                Log.d("screen", "onTouchEvent: downX" + downX)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.getRawY().toInt()
                val moveX = ev.getRawX().toInt()
                Log.d("screen", "onTouchEvent: moveX" + moveX)
                Log.d("screen", "onTouchEvent: moveY" + moveY)
                // A down drag past half the height, for example 961 px with screenHeight 1920,
                // calls onSwipeDown on each such move. The event still goes to RecyclerView's own
                // scrolling.
                if (abs(moveX - downX) < abs(moveY - downY)) {
                    if (swipeListener != null && moveY - downY > (screenHeight)/2) {
                        swipeListener?.onSwipeDown()
                    }
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setScreenWidth(screenWidth: Int) {
        this.screenWidth = screenWidth
    }

    fun setScreenHeight(screenHeight: Int) {
        this.screenHeight = screenHeight
    }


    interface SwipeListener {
        fun onSwipeRight()
        fun onSwipeDown()
    }
}
