package unnamed;

public abstract class JobUtils {
    public static final void ensureActive(CoroutineContext coroutineContext) {
        HolderConfig holderConfig = (HolderConfig) coroutineContext.get(HolderConfig.KEY);
        // No HolderConfig in the context means nothing to check. An inactive one throws.
        if (holderConfig != null) {
            if (!holderConfig.isActive()) {
                throw holderConfig.getCancellationException();
            }
        }
    }
}
