package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card editor row: a label and a field that edits the side's option.
 */
public final class LabeledFieldRow extends LinearLayout {
    public LabeledFieldRow(ItemEditDialog dialog, v4 fields, String label) {
        super(dialog.requireContext());
        setOrientation(0);
        // 16 centers the label and the field vertically.
        setGravity(16);
        EditText optionText = new EditText(getContext());
        TextView labelView = new TextView(getContext());
        labelView.setPadding(optionText.getPaddingLeft(), 0, ItemEditDialog.dialogPadding, 0);
        labelView.setTextAppearance(android.R.style.TextAppearance_Medium);
        labelView.setText(label);
        addView(labelView);
        optionText.setInputType(1);
        optionText.setText(fields.getOption());
        optionText.addTextChangedListener(new ItemEditDialog.FieldWatcher(fields::setOption) {
        });
        addView(optionText, new LinearLayout.LayoutParams(0, -2, 1.0f));
    }
}
