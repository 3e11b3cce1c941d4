package unnamed

/** A single value handed over once: offerItem completes it, receiveSuspending waits for it. */
interface SendChannel<T> {
    suspend fun receiveSuspending(): T
    fun offerItem(item: T): Boolean
}
