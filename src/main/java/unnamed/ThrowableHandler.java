/*
 * Base for callbacks that take a Throwable, adding an abstract handle method to receive it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ThrowableHandler implements Function1<Throwable, Unit> {
    public abstract void handle(Throwable e);
}
