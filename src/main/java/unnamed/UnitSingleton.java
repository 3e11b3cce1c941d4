/*
 * Stateless Marker implementation whose single instance is created eagerly at class load.
 */
package unnamed;

public final class UnitSingleton implements Marker {

    public static final UnitSingleton instance;

    static {
        instance = new UnitSingleton();
    }
}
