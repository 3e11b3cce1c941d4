package unnamed;

/**
 * Stateless singleton; use INSTANCE instead of creating further copies.
 */
public final class ActiveState implements Selectable {
    public static final ActiveState INSTANCE = new ActiveState();

    public String toString() {
        return "Active";
    }
}
