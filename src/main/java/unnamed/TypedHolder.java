package unnamed;

/**
 * Adds no behaviour; it only binds the config type to HolderConfig.
 */
public abstract class TypedHolder<J extends HolderConfig> extends BaseHostedController<J> {
    public TypedHolder(J config) {
        super(config);
    }
}
