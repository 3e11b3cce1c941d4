/*
 * Callback interface that receives a fragment manager together with the attached fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    
    void onFragmentAttached(
        androidx.fragment.app.FragmentManager fm,
        Fragment fragment
    );
}
