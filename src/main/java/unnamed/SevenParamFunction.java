package unnamed;

/**
 * Carries seven parameter types and a result type but adds no methods.
 */
public interface SevenParamFunction<P1, P2, P3, P4, P5, P6, P7, R> extends ResultFunction<R> {
}
