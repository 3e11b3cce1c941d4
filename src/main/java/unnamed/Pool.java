package unnamed;

import androidx.core.util.Pools;

/**
 * An object pool that also takes back several objects at once.
 */
public interface Pool<T> extends Pools.Pool<T> {
    void releaseAll(T[] objects, int count);
}
