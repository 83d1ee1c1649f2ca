@file:JvmName("G")

package androidx.navigation

import android.view.View

/** 在给定的 [View] 上查找现有的 [NavController] 或抛出异常. */
fun View.findNavController(): NavController = Navigation.findNavController(this)
