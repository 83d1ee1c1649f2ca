@file:JvmName("f")

package kotlin.b

internal fun a(from: Int, until: Int) {
    // Throws IllegalArgumentException when until is not above from. The message is built only
    // then.
    require(until > from) {
        a(
            from as Any,
            until as Any
        )
    }
}

internal fun a(from: Any, until: Any) =
    "Random range is empty: [$from, $until)."

/** Keeps the highest [bitCount] bits of [value], shifted down; zero when [bitCount] is zero. */
internal fun b(value: Int, bitCount: Int): Int =
    value ushr (32 - bitCount) and (-bitCount shr 31)
