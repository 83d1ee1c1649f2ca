package kotlin.b

/**
 * Base of the random number generators; subclasses supply [a] with an integer
 * whose lowest `bitCount` bits are random.
 */
internal abstract class e {
    abstract fun a(bitCount: Int): Int

    open fun b(): Int = a(32)

    open fun b(until: Int): Int = a(0, until)

    /** Random integer in the range from [from] inclusive to [until] exclusive. */
    open fun a(from: Int, until: Int): Int {
        kotlin.b.a(from, until)

        val n = until - from

        // n is negative when until - from overflows. MIN_VALUE is the one overflow that is still
        // the power of two 2^31.
        if (n > 0 || n == Int.MIN_VALUE) {
            // For a power of two, exactly log2(n) bits are taken, e.g. n = 8 takes 3 bits for
            // 0..7.
            val rnd = if ((n and -n) == n) {
                a(n.a())
            } else {
                // retry values that would make the remainder biased
                var v: Int
                do {
                    val bits = b() ushr 1
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v
            }
            return from + rnd
        } else {
            // The range is wider than Int.MAX_VALUE, so full ints are drawn until one falls
            // inside.
            var v: Int
            do {
                v = b()
            } while (v !in from until until)
            return v
        }
    }

    /** Shared generator that passes every call on to the platform's default one. */
    companion object b_2 : e() {
        private val a: e = kotlin.internal.b_2.a.a()

        @JvmField
        val b: e.a_2 = e.a_2

        override fun a(bitCount: Int): Int = a.a(bitCount)

        override fun b(): Int = a.b()

        override fun a(from: Int, until: Int): Int = a.a(from, until)

        override fun b(until: Int): Int = a.b(until)
    }

    /** Generator that takes its bits from the shared companion generator. */
    object a_2 : e() {
        override fun a(bitCount: Int): Int = b_2.a(bitCount)
    }
}
