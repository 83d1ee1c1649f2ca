/*
 * Extends f with a method a that returns an e over the same element type E.
 */
package kotlinx.coroutines.channels

interface a_2<E> : f<E> {
    fun a(): e<E>
}
