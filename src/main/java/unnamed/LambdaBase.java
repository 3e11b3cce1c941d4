package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the project's function objects; arity is the number of parameters invoke takes.
 */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
