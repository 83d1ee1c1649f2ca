package com.valvavia.hot.video.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * commit() throws IllegalStateException if the activity has already saved its state.
 */
inline fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    val beginTransaction = supportFragmentManager.beginTransaction()
    beginTransaction.replace(frameId, fragment)
    beginTransaction.commit()
}

/**
 * Does not throw after state is saved, but the replacement can be lost if the activity is later
 * restored.
 */
inline fun AppCompatActivity.replaceFragmentInActivityAllowStateLoss(fragment: Fragment, frameId: Int) {
    val beginTransaction = supportFragmentManager.beginTransaction()
    beginTransaction.replace(frameId, fragment)
    beginTransaction.commitAllowingStateLoss()
}

/**
 * The fragment calls in the object form HomeActivity uses.
 */
object FragmentUtils {
    fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int) =
        activity.replaceFragmentInActivity(fragment, frameId)

    /**
     * Adds the fragment over whatever the frame holds; commit() throws like the replace above.
     */
    fun addFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int) {
        activity.supportFragmentManager.beginTransaction().add(frameId, fragment).commit()
    }
}
