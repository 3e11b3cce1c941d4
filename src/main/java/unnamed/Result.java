/*
 * Encodes a result without wrapping successes: a success is the raw value itself, and a failure is
 * a Failure holding its Throwable. The static helpers classify any object by whether it is a
 * Failure instance. A success value is therefore never itself a Failure.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class Result<T> implements Serializable {
    public static final ResultCompanion companion = new ResultCompanion(null);

    /**
     * Returns the value unchanged, since successes carry no wrapper.
     */
    public static <T> Object success(Object obj) {
        return obj;
    }

    // Values are already unboxed, so wrapping hands the value back as it is.
    public static Object wrap(Object obj) {
        return obj;
    }

    /**
     * Any object that is not a Failure counts as a success, including null.
     */
    public static final boolean isSuccess(Object obj) {
        return !(obj instanceof Result.Failure);
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Result.Failure;
    }

    /**
     * Gives the failure's exception, or null for any success.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        return obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
    }

    public static final class ResultCompanion {
        public ResultCompanion() {
        }

        public ResultCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        public boolean equals(Object other) {
            // Two failures are equal when their exceptions are equal, compared null-safely.
            return other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure)other).exception);
        }

        public int hashCode() {
            // Dereferences exception, so a Failure hashed here must hold a non-null exception.
            return this.exception.hashCode();
        }

        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

}
