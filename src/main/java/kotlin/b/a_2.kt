package kotlin.b

import java.util.Random

/**
 * Generator whose numbers come from the [java.util.Random] returned by [c].
 */
internal abstract class a_2 : e() {
    /**
     * Keeps the highest bitCount bits of nextInt() rather than the lowest.
     */
    override fun a(bitCount: Int): Int = kotlin.b.b(c().nextInt(), bitCount)
    override fun b(): Int = c().nextInt()
    override fun b(until: Int): Int = c().nextInt(until)
    abstract fun c(): Random
}
