/*
 * A multi-producer queue built on a chain of LockFreeTaskQueueCore segments, with _cur always
 * pointing at the one in use. Each operation reads _cur and works on that segment. When the
 * segment signals that it has been superseded, the operation moves _cur to next() with a
 * compare-and-set and retries. Several threads can therefore race to advance _cur, and the loser
 * simply rereads it.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    /**
     * Lets _cur be swapped atomically without a lock, from whichever thread first sees that the
     * segment has been superseded.
     */
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur;

    public LockFreeQueue(boolean singleConsumer) {
        // The first segment holds 8 elements. singleConsumer is passed through to the segment.
        _cur = new LockFreeTaskQueueCore(8, singleConsumer);
    }

    public final boolean offer(E obj) {
        do {
            LockFreeTaskQueueCore core = (LockFreeTaskQueueCore) _cur;
            // Result 0 means the element was added, 1 means it must move on to next() and retry,
            // and 2 means it was refused.
            switch (core.addLast(obj)) {
                default:
                    break;

                case 0:
                    return true;

                case 1:
                    // A failed compare-and-set means another thread has already advanced _cur. The
                    // loop rereads it either way.
                    curUpdater.compareAndSet(this, core, core.next());
                    break;

                case 2:
                    return false;
            }
        } while (true);
    }

    public final void close() {
        do {
            LockFreeTaskQueueCore core = (LockFreeTaskQueueCore) _cur;
            // Stops once a segment accepts close(). Otherwise it advances and tries the next
            // segment.
            if (core.close()) {
                break;
            }
            curUpdater.compareAndSet(this, core, core.next());
        } while (true);
    }

    public final int size() {
        // Counts only the current segment.
        return ((LockFreeTaskQueueCore) _cur).getSize();
    }

    public final E poll() {
        do {
            LockFreeTaskQueueCore core = (LockFreeTaskQueueCore) _cur;
            Object element = core.removeFirstOrNull();
            // Any value other than the REMOVE_FROZEN sentinel is returned as it is, including null
            // from an empty segment.
            if (element != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return (E) element;
            }
            curUpdater.compareAndSet(this, core, core.next());
        } while (true);
    }
}
