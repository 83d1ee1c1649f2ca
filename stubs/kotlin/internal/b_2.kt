// Stand-in for the standard library's platform implementations holder: a.a() gives the default
// random generator that kotlin.b.e's companion passes its calls on to.
package kotlin.internal

internal open class b_2 {
    open fun a(): kotlin.b.e = kotlin.b.c_2()

    companion object {
        @JvmField
        internal val a = b_2()
    }
}
