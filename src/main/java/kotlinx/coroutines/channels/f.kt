/*
 * Declares one suspending method a that takes an element of type E, so it can only be called from
 * a coroutine or another suspend function.
 */
package kotlinx.coroutines.channels

interface f<E> {
    suspend fun a(element: E)
}
