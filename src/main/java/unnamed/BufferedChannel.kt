@file:Suppress("CONFLICTING_INHERITED_JVM_DECLARATIONS")
package unnamed

import kotlinx.coroutines.Job

/**
 * offerItem never suspends. It returns offerInternal's result, and completesOnCancel is always true.
 */
internal class BufferedChannel<T>(config: Job) : AbstractChannel<T>(true),
    SendChannel<T> {
    init {
        setup(config)
    }

    override suspend fun receiveSuspending(): T {
        return awaitReceive() as T
    }

    override fun offerItem(item: T): Boolean {
        return offerInternal(item)
    }

    override fun completesOnCancel(): Boolean {
        return true
    }
}
