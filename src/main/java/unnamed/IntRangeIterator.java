/*
 * Yields start, start + step and so on toward last, counting up for a positive step and down
 * otherwise, as a primitive IntIterator. Iteration stops only when a value equals last exactly, so
 * last must lie on the progression.
 */
package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public final int last;
    public final int step;
    public boolean active;
    public int next;

    public IntRangeIterator(int start, int last, int step) {
        this.step = step;
        this.last = last;
        this.active = step > 0 ? start <= last : start >= last;
        // An empty range parks next at last with active false, so the first nextInt throws
        // NoSuchElementException.
        this.next = active ? start : last;
    }

    @Override
    public boolean hasNext() {
        return active;
    }

    @Override
    public int nextInt() {
        int value = next;

        // Reaching last returns it once and clears active; a further call finds next still at last
        // and throws.
        if (value == last) {
            if (!active) {
                throw new NoSuchElementException();
            }
            active = false;
        }
        else {
            next = value + step;
        }
        return value;
    }
}
