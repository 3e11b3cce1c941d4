package unnamed;

import androidx.lifecycle.ViewModelStore;

/**
 * Supplies a ViewModelStore when asked.
 */
public interface ResultProvider {
    ViewModelStore provideResult();
}
