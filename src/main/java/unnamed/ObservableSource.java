package unnamed;

import kotlinx.coroutines.NodeList;

/**
 * A state as its host sees it: enabled or not, and the list of nodes bound to it, if any.
 */
public interface ObservableSource {
    boolean isEnabled();

    NodeList getBinding();
}
