package unnamed;

public abstract class ThrowableHandler implements ClickListenerFactory<Throwable, Unit> {
    /**
     * Subclasses decide what happens to each throwable passed in.
     */
    public abstract void handle(Throwable e);
}
