@file:JvmName("a_2")

package androidx.navigation

import android.app.Activity

/** 在给定的 [Activity] 上查找现有的 [NavController] 或抛出异常. */
fun Activity.findNavController(viewId: Int): NavController = Navigation.findNavController(this, viewId)
