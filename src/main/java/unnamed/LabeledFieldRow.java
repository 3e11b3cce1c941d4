/*
 * Builds one horizontal editor row: a medium-text label on the left and a single-line text field
 * that fills the rest of the width. The field starts with the side's current option, and its
 * watcher is built with the side's setOption as target, so edits are handed to the CardSide.
 */
package unnamed;

import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card editor row: a label and a field that edits the side's option.
 */
public final class LabeledFieldRow extends LinearLayout {
    public LabeledFieldRow(ItemEditDialog dialog, CardSide fields, String label) {
        super(dialog.requireContext());
        setOrientation(HORIZONTAL);
        // The label and the field are centered vertically.
        setGravity(Gravity.CENTER_VERTICAL);
        // The field is created before the label so that the label can copy its left padding.
        EditText optionText = new EditText(getContext());
        TextView labelView = new TextView(getContext());
        // Matching the field's left inset lines the label up with the field text; dialogPadding is
        // the gap on the right.
        labelView.setPadding(optionText.getPaddingLeft(), 0, ItemEditDialog.dialogPadding, 0);
        labelView.setTextAppearance(android.R.style.TextAppearance_Medium);
        labelView.setText(label);
        addView(labelView);
        optionText.setInputType(InputType.TYPE_CLASS_TEXT);
        optionText.setText(fields.getOption());
        optionText.addTextChangedListener(new ItemEditDialog.FieldWatcher(fields::setOption) {
        });
        // A width of 0 with weight 1 gives the field all the width the label leaves.
        addView(optionText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }
}
