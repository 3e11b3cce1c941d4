/*
 * Requires implementers to provide a single stopNestedScroll operation.
 */
package unnamed;

public interface NestedScrollChild {
    void stopNestedScroll();
}
