package unnamed;

/**
 * Another name of RandomSource.
 */
public final class ResourceHelper {
    public static final RandomSource instance = RandomSource.INSTANCE;
}
