/*
 * Drives a grouped settings list whose rows show a check mark for the current choice. loadGroups
 * fills the groups from string resources and, when a TextToSpeech instance exists, from its engine
 * labels. getItemViewType sorts each position into header, last-group item or other item; getView
 * draws the last kind on rows from createItemLayout, taking the mark from StudyController display
 * flags for group 0 and from the configured engine for group 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import de.goritz.android.superlearn.R;

public final class TtsEngineListAdapter extends GroupedListAdapter {
    /**
     * Groups are filled right after the base constructor, so rows exist before the first getView.
     */
    public TtsEngineListAdapter(Context context, Bundle arguments) {
        super(context, arguments);

        loadGroups();
    }

    /**
     * Returns 0 for headers, 1 for items in the last group and 5 for items in earlier groups.
     * Without a TTS instance there are two groups, so index 1 is the last group and never reaches
     * the engine branch of getView.
     */
    @Override // GroupedListAdapter
    public int getItemViewType(int position) {
        ListItem item = findPosition(position);

        if (isHeader(item)) {
            return 0;
        }
        else if (item.getGroupIndex() < getGroups().size() - 1) {
            return 5;
        }

        return 1;
    }

    @Override // GroupedListAdapter
    public View getView(int position, View reusableView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);

        // Headers and last-group items keep the base adapter's rendering.
        if (itemViewType == 0 || itemViewType == 1) {
            return super.getView(position, reusableView, parent);
        }

        // The lookups below rely on the ids 10 and 21 that createItemLayout assigns.
        View result = (reusableView != null) ? reusableView : createItemLayout();

        TextView titleLabel = result.findViewById(10);
        String title = (String) (getItem(position));

        titleLabel.setText(title);

        // Cleared first so a recycled row never keeps the engine name of the row it showed before.
        result.setTag(null);

        TextView selectedLabel = result.findViewById(21);

        boolean isSelected = false;

        ListItem item = findPosition(position);
        int groupIndex = item.getGroupIndex();

        // Group 0 children 0, 1 and 2 map to display flags 2, 4 and 8; group 1 matches the row
        // title against engine labels.
        switch (groupIndex) {
            case 0:
                switch (item.getChildIndex()) {
                    case 0:
                        isSelected = StudyController.instance.hasDisplayFlag(2);
                        break;

                    case 1:
                        isSelected = StudyController.instance.hasDisplayFlag(4);
                        break;

                    case 2:
                        isSelected = StudyController.instance.hasDisplayFlag(8);
                        break;
                }

                break;

            case 1:
                // The row's tag carries the engine package name of the matching label.
                for (TextToSpeech.EngineInfo info : StudyController.instance.getTts().getEngines()) {
                    // If two engines share a label, only the first in getEngines order is tagged
                    // and checked.
                    if (info.label.equals(title)) {
                        result.setTag(info.name);

                        isSelected = info.name.equals(StudyController.instance.getTtsEngine());

                        break;
                    }
                }

                break;
        }

        selectedLabel.setText(isSelected ? "\u2713" : "    ");

        return result;
    }

    /**
     * Rebuilds every group from scratch, so repeated calls never duplicate rows. The engine group,
     * led by settings_tts_engine and followed by each engine label, is added only when getTts() is
     * non-null.
     */
    @Override // GroupedListAdapter
    public void loadGroups() {
        getGroups().clear();
        getGroups().add(CollectionsKt.arrayListOf(new String[]{getContext().getString(R.string.settings_display), getContext().getString(R.string.settings_rounded_rows), getContext().getString(R.string.settings_flag_4), getContext().getString(R.string.settings_flag_8)}));

        ArrayList<String> engineLabels = CollectionsKt.arrayListOf(new String[]{getContext().getString(R.string.settings_tts_engine)});

        StudyController manager = StudyController.instance;

        if (manager.getTts() != null) {
            for (TextToSpeech.EngineInfo info : manager.getTts().getEngines()) {
                engineLabels.add(info.label);
            }

            getGroups().add(engineLabels);
        }

        getGroups().add(CollectionsKt.arrayListOf(new String[]{getContext().getString(R.string.settings_other), getContext().getString(R.string.settings_tts_system)}));

        notifyDataSetChanged();
    }

    /**
     * Builds the row that getView fills: title with id 10 on the left, check label with id 21
     * pinned right, both vertically centred.
     */
    public final View createItemLayout() {
        RelativeLayout result = new RelativeLayout(getContext());

        result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        result.setBackgroundColor(getContext().getColor(R.color.innerBackground));

        GroupedListAdapter.Companion companion = GroupedListAdapter.companion;

        result.setPadding(companion.getHorizontalPadding(), companion.getVerticalPadding(), companion.getHorizontalPadding(), companion.getVerticalPadding());

        TextView titleLabel = new TextView(getContext());
        titleLabel.setId(10);
        titleLabel.setTextAppearance(android.R.style.TextAppearance_Medium);
        titleLabel.setTextColor(getContext().getColor(R.color.rowText));
        titleLabel.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        result.addView(titleLabel);

        TextView selectedLabel = new TextView(getContext());
        selectedLabel.setId(21);
        selectedLabel.setTextAppearance(android.R.style.TextAppearance_Medium);
        selectedLabel.setTextColor(getContext().getColor(R.color.rowText));
        selectedLabel.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        result.addView(selectedLabel);

        RelativeLayout.LayoutParams selectedLabelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        selectedLabelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        selectedLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        selectedLabel.setLayoutParams(selectedLabelLayoutParams);

        RelativeLayout.LayoutParams titleLabelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleLabelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This rule needs selectedLabel's id set above; it keeps a long title from running under
        // the mark.
        titleLabelLayoutParams.addRule(RelativeLayout.LEFT_OF, selectedLabel.getId());
        titleLabelLayoutParams.setMargins(0, 0, companion.getHorizontalPadding(), 0);

        titleLabel.setLayoutParams(titleLabelLayoutParams);

        // Display flag 2 is read only when the row is built, so existing rows keep their outline
        // setting.
        if (StudyController.instance.hasDisplayFlag(2)) {
            result.setOutlineProvider(companion.getRoundOutline());
            result.setClipToOutline(true);
        }

        return result;
    }
}
