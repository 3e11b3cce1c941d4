package unnamed;

/**
 * Declares no members of its own; it only combines ThrowableHandler with Selectable.
 */
public abstract class AbstractBaseItem extends ThrowableHandler implements Selectable {

}
