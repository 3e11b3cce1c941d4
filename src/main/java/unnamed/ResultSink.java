package unnamed;

/**
 * Told once when an IndexCallback has finished with its indices.
 */
public interface ResultSink {
    void done();
}
