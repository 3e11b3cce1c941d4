package unnamed;

import kotlinx.coroutines.NotCompleted;

/**
 * Declares no members of its own; it only combines ThrowableHandler with NotCompleted.
 */
public abstract class AbstractBaseItem extends ThrowableHandler implements NotCompleted {

}
