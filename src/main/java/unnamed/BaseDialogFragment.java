package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's dialogs (ItemEditDialog, RadialMenuDialogFragment, ItemMenuDialogFragment).
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
