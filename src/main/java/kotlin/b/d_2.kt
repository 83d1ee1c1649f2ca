@file:JvmName("d_2")

package kotlin.b

/** Floor of the base-2 logarithm of this value. */
internal fun Int.a(): Int = 31 - countLeadingZeroBits()
