// Stand-in for the standard library's per-thread Random holder that kotlin.b.c_2 reads.
package kotlin.b

import java.util.Random

internal class b_2 : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
