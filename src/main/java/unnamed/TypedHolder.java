package unnamed;

import kotlinx.coroutines.Job;

/**
 * Adds no behaviour; it only binds the config type to Job.
 */
public abstract class TypedHolder<J extends Job> extends BaseHostedController<J> {
    public TypedHolder(J config) {
        super(config);
    }
}
