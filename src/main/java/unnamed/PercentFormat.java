package unnamed;

/**
 * The percent section format of GroupedAdapter; the sections are formatted there with "%1.0f".
 */
public final class PercentFormat {
    public static final PercentFormat instance = new PercentFormat();
}
