package kotlin.b

import java.util.Random

/**
 * Generator backed by the per-thread [java.util.Random] held in [d].
 */
internal class c_2 : kotlin.b.a_2() {
    private val d = kotlin.b.b_2()
    /**
     * Reads d on every call instead of keeping the Random in a field.
     */
    override fun c(): Random = d.get()
}
