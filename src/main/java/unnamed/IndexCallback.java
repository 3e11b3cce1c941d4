/*
 * Callback handed a list of integer indices and a ResultSink.
 */
package unnamed;

import java.util.ArrayList;

public interface IndexCallback {
    void onIndicesReady(ArrayList<Integer> indices, ResultSink resultProvider);
}
