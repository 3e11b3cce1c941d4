/*
 * Marker type for a Kotlin function of seven typed parameters.
 */
package unnamed;

import kotlin.Function;

public interface SevenParamFunction<P1, P2, P3, P4, P5, P6, P7, R> extends Function<R> {
}
