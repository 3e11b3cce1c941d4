package unnamed;

/**
 * A node that can take itself off its host.
 */
public interface LifecycleListener {
    void dispatchToHost();
}
