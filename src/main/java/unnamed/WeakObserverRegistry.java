/*
 * Holds an int-to-int sparse array and a map from integer keys to sets of weak references, so the
 * objects in those sets can still be garbage collected.
 */
package unnamed;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class WeakObserverRegistry {
   public SparseIntArray refCounts;
   public HashMap<Integer, HashSet<WeakReference<Object>>> observersByKey;

   public WeakObserverRegistry() {
      this.refCounts = new SparseIntArray();
      this.observersByKey = new HashMap<Integer, HashSet<WeakReference<Object>>>();
   }
}
