/*
 * Declares an interface over elements of type E that offers iteration through ChannelIterator, a
 * parameterless cancel, and a method a that takes a nullable Throwable and returns a Boolean.
 */
package kotlinx.coroutines.channels

interface e<E> {
    fun a(cause: Throwable?): Boolean
    fun cancel()
    fun iterator(): ChannelIterator<E>
}
