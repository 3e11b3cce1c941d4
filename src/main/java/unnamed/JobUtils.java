package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public abstract class JobUtils {
    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job holderConfig = coroutineContext.get(Job.Key);
        // No Job in the context means nothing to check. An inactive one throws.
        if (holderConfig != null) {
            if (!holderConfig.isActive()) {
                throw holderConfig.getCancellationException();
            }
        }
    }
}
