/*
 * Serializable value that pairs an action string with a payload object, either of which may be
 * null. Equality, hash code and the string form are all computed from both fields.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectMessenger implements Serializable {
    public String action;
    /**
     * obj is fixed at construction while action can change through setAction, which also changes
     * hashCode; getObj and getPayload return the same reference. Serializing succeeds only if obj
     * is null or itself serializable.
     */
    public final Object obj;

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final Object getObj() {
        return this.obj;
    }

    public final Object getPayload() {
        return this.obj;
    }

    public ObjectMessenger(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public ObjectMessenger(String action, Object obj, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces action with null and bit 2 replaces obj; mask 2 keeps the action and
        // stores a null payload.
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : obj);
    }

    @Override
    public String toString() {
        return "ObjectMessenger(action=" + this.action + ", obj=" + this.obj + ")";
    }

    @Override
    public int hashCode() {
        String action = this.action;
        // The hash is 31 times the action's hash plus the payload's, with null counting as 0, so
        // two null fields hash to 0.
        int result = (action != null ? action.hashCode() : 0) * 31;
        Object obj = this.obj;
        return result + (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise both fields must match through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this != obj) {
            if (obj instanceof ObjectMessenger) {
                ObjectMessenger other = (ObjectMessenger)obj;
                if (!Intrinsics.areEqual(this.action, other.action) || !Intrinsics.areEqual(this.obj, other.obj)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
