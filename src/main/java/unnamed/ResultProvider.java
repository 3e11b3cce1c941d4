package unnamed;

/**
 * Supplies a ResultHolder when asked.
 */
public interface ResultProvider {
    ResultHolder provideResult();
}
