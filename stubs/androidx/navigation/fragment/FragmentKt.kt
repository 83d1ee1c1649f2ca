// Stand-in for navigation-fragment-ktx's Fragment.findNavController (the -ktx artifact is not
// served here): one line over navigation-fragment's own NavHostFragment.findNavController.
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** Finds the [NavController] of the NavHostFragment that holds this fragment, or throws. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
