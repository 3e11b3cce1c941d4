/*
 * Fragment violation for adding a fragment to a container view that is not a
 * FragmentContainerView; it keeps the container and puts both objects' string forms in the
 * message.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class InvalidContainerException extends FragmentViolation {

    public final ViewGroup container;

    public InvalidContainerException(
        Fragment fragment,
        ViewGroup container
    ) {
        super(
            fragment,
            "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView"
        );
        this.container = container;
    }
}
