package unnamed;

public abstract class BaseHostedController<J extends HolderConfig> extends BaseTarget implements LifecycleListener, ObservableSource {
    public final J host;

    public BaseHostedController(J host) {
        this.host = host;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Binding getBinding() {
        return null;
    }

    /**
     * The host must also be an AbstractChannel, or this cast throws.
     */
    @Override
    public void dispatchToHost() {
        ((AbstractChannel)this.host).removeNode(this);
    }
}
