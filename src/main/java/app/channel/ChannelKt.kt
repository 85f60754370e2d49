/*
 * Builds channels from a capacity code and an overflow mode, and lets a producer suspend until its
 * channel closes. createChannel maps the codes 0, -1, -2, Int.MAX_VALUE and any other size to a
 * CapacityChannel or an OverflowChannel. awaitClose must be called with the producer's own Job in
 * the context.
 */
package app.channel

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmField
val channelMarker = ChannelMarker()

// onBufferOverflow 1 is the default overflow mode
fun <E> createChannel(capacity: Int = 0, onBufferOverflow: Int = 1): CapacityChannel<E> = when (capacity) {
    // No buffer
    0 -> if (onBufferOverflow == 1) CapacityChannel<E>(0) else OverflowChannel<E>(1, onBufferOverflow)
    // Int.MAX_VALUE ignores onBufferOverflow entirely.
    Int.MAX_VALUE -> CapacityChannel<E>(Int.MAX_VALUE)
    // CONFLATED
    -1 -> {
        require(onBufferOverflow == 1) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
        // CONFLATED becomes a one-slot OverflowChannel with mode 2.
        OverflowChannel<E>(1, 2)
    }
    // Default buffer size
    -2 -> if (onBufferOverflow == 1) {
        CapacityChannel<E>(ChannelDefaults.defaultCapacity)
    } else {
        OverflowChannel<E>(1, onBufferOverflow)
    }
    else -> if (onBufferOverflow == 1) {
        CapacityChannel<E>(capacity)
    } else {
        OverflowChannel<E>(capacity, onBufferOverflow)
    }
}

suspend fun <E> ProducerChannelScope<E>.awaitClose(block: () -> Unit) {
    // The cast below needs this scope to be the running Job; otherwise check throws
    // IllegalStateException.
    check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            (this as ProducerJob<*>).setCloseHandler {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs whether the wait ends through the close handler or through cancellation.
        block()
    }
}
