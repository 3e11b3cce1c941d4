package unnamed;

/**
 * Another name of Navigator.
 */
public final class Navigation {
    public static final Navigator companion = Navigator.instance;
}
