/*
 * Fixed-capacity stack of reusable objects: release pushes while there is room, and acquire pops
 * the most recently released object, or returns null when the pool is empty.
 */
package unnamed;

public class ObjectPool<T> implements Pool<T> {
    public final Object[] items;
    public int size;

    public ObjectPool(int poolSize) {
        // The capacity must be positive; 0 or a negative size throws IllegalArgumentException.
        if (poolSize > 0) {
            items = new Object[poolSize];
        }
        else {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
    }

    @Override
    public void releaseAll(final T[] objects, int count) {
        // count is clamped to the array length, and objects beyond the free space are dropped;
        // capacity 4 holding 3 keeps only the first of five objects.
        count = count > objects.length ? objects.length : count;

        for (int i = 0; i < count; i++) {
            final T object = objects[i];

            if (size < items.length) {
                items[size++] = object;
            }
        }
    }

    @Override
    public boolean release(T obj) {
        if (size < items.length) {
            items[size++] = obj;
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            final Object item = items[--size];
            // Clearing the slot stops the pool from referencing an object it has already handed
            // out.
            items[size] = null;
            return (T) item;
        }
        return null;
    }
}
