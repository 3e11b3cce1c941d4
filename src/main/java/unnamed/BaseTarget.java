package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A completion handler: invoke(Object) is its Function1 entry, invoke(Throwable) does the work.
 */
public abstract class BaseTarget implements Function1 {
    public abstract void invoke(Throwable cause);
}
