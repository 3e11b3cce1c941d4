package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public abstract class JobUtils {
    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        // No Job in the context means nothing to check. An inactive one throws.
        if (job != null) {
            if (!job.isActive()) {
                throw job.getCancellationException();
            }
        }
    }
}
