/*
 * Shows study cards as rows, one per card, and indexes them as SectionIndexer sections, one
 * section per row. reload reads the selection from StudyController.instance, collects card ids,
 * builds rows with buildRows, orders them with sortRows and then notifies observers. Rows sort by
 * per-card stats when showPercent is on, otherwise by the card order for the side shown first.
 * sectionOffsets caches where each row starts and is cleared whenever rows are rebuilt or
 * reordered, because every offset depends on row sizes and order.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class GroupedAdapter extends BaseListAdapter implements SectionIndexer {

    /**
     * When true, rows sort by card stats and section titles show a percentage; reload overwrites
     * it from the arguments.
     */
    public boolean showPercent;

    /**
     * Offset cache for the SectionIndexer methods
     */
    public final SparseIntArray sectionOffsets = new SparseIntArray();


    public GroupedAdapter(Context context, Bundle arguments, PhotoListFragment owner) {
        super(context, arguments, owner);
        // Rows are built during construction, so StudyController.instance and its selection must
        // already be set up.
        reload();
    }

    /**
     * Orders two rows by their first cards' stats: lower ratio first, then lower value. On a tie
     * where the values are zero and a count is nonzero, count decides; otherwise the card order
     * decides. Example: equal ratios, both values 0, counts 3 and 0 returns 1, so the zero-count
     * row goes first; counts 5 and 2 returns -1, so the higher count goes first.
     */
    public static final int compareWithTieBreak(boolean random, ArrayList first, ArrayList second) {
        Card firstCard = (Card) first.get(0);
        Card secondCard = (Card) second.get(0);
        StudyController study = StudyController.instance;
        CardStats firstStats = study.getCardStats(firstCard.getId());
        CardStats secondStats = study.getCardStats(secondCard.getId());
        if (firstStats.getRatio() > secondStats.getRatio()) {
            return 1;
        } else if (firstStats.getRatio() < secondStats.getRatio()) {
            return -1;
        } else if (firstStats.getValue() > secondStats.getValue()) {
            return 1;
        } else if (firstStats.getValue() < secondStats.getValue()) {
            return -1;
        } else {
            // The values are already equal here, so checking the first is enough to know both are
            // zero.
            boolean isUnseen;
            if (firstStats.getValue() == 0) {
                isUnseen = true;
            } else {
                isUnseen = false;
            }

            if (isUnseen && (firstStats.getCount() != 0 || secondStats.getCount() != 0)) {
                if (firstStats.getCount() != 0 && secondStats.getCount() != 0) {
                    if (firstStats.getCount() > secondStats.getCount()) {
                        return -1;
                    }

                    if (firstStats.getCount() < secondStats.getCount()) {
                        return 1;
                    }
                } else if (firstStats.getCount() == 0) {
                    return -1;
                } else {
                    return 1;
                }
            }

            // Falls back to the card order, ascending or descending depending on which side is
            // shown first.
            return study.isFrontFirst() ? firstCard.compareAsc(secondCard, random) : firstCard.compareDesc(secondCard, random);
        }
    }

    /**
     * Both helpers compare only the first element of each row, so every row must be non-empty.
     */
    public static final int compareAscending(boolean random, ArrayList first, ArrayList second) {
        return ((Card) first.get(0)).compareAsc((Card) second.get(0), random);
    }

    public static final int compareDescending(boolean random, ArrayList first, ArrayList second) {
        return ((Card) first.get(0)).compareDesc((Card) second.get(0), random);
    }

    /**
     * Replaces all rows with one row per id, in id order. Each row holds the card, then the other
     * side's label when the session count is zero (the back label if the front comes first), then
     * the extra label when extras are shown and the card has one: one to three entries.
     */
    public final void buildRows(ArrayList<Long> cardIds) {
        this.getRows().clear();

        ArrayList row;
        StudyController study;
        // The row is appended in the loop's update step, after the body has filled it.
        for (Iterator<Long> iterator = cardIds.iterator(); iterator.hasNext(); this.getRows().add(row)) {
            Long id = iterator.next();
            study = StudyController.instance;
            Card card = study.getCardMap().get(id);
            row = new ArrayList(3);
            row.add(card);
            if (study.getSessionCount() == 0) {
                row.add(study.isFrontFirst() ? card.getBackLabel() : card.getFrontLabel());
            }

            if (study.isExtraShown() && card.getExtraLabel() != null) {
                row.add(card.getExtraLabel());
            }
        }
    }

    public final void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }

    /**
     * Offsets are cleared first because any reordering changes where each section begins.
     */
    public final void sortRows() {
        this.sectionOffsets.clear();
        StudyController study = StudyController.instance;
        boolean random = study.isRandomOrder();
        if (this.showPercent) {
            CollectionsKt.sortWith(this.getRows(), (first, second) -> GroupedAdapter.compareWithTieBreak(random, first, second));
        } else if (study.isFrontFirst()) {
            CollectionsKt.sortWith(this.getRows(), (first, second) -> GroupedAdapter.compareAscending(random, first, second));
        } else {
            CollectionsKt.sortWith(this.getRows(), (first, second) -> GroupedAdapter.compareDescending(random, first, second));
        }

    }

    @Override
    public int getItemViewType(int pos) {
        // With a session count of zero, item index 0 gives type 1 and index 1 gives type 3.
        // Otherwise index 0 gives type 3. Everything else is type 0.
        ListItem item = this.getItem(pos);
        if (StudyController.instance.getSessionCount() == 0) {
            if (item.getItemIndex() == 0) {
                return 1;
            }

            if (item.getItemIndex() == 1) {
                return 3;
            }
        } else if (item.getItemIndex() == 0) {
            return 3;
        }

        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // The position is the sum of the sizes of all rows before the section, and it is cached
        // once computed. Example: row sizes 2, 3, 1 give 5 for section 2. The section may not
        // exceed the row count.
        int cached = this.sectionOffsets.get(section, -1);
        if (cached != -1) {
            return cached;
        } else {
            int offset = 0;
            for (int i = 0; i < section; i++) {
                offset += this.getRows().get(i).size();
            }
            this.sectionOffsets.put(section, offset);
            return offset;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.getItem(position).getSection();
    }

    @Override
    public Object[] getSections() {
        ArrayList sections = new ArrayList(this.getRows().size());
        if (this.showPercent) {
            for (ArrayList row : this.getRows()) {
                Card card = (Card) row.get(0);
                CardStats stats = StudyController.instance.getCardStats(card.getId());
                // Example: a ratio of 0.456 floors to 45 and shows as 45%. The format uses the
                // default locale.
                sections.add(Intrinsics.stringPlus(String.format("%1.0f", Math.floor(stats.getRatio() * 100.0)), "%"));
            }
        } else {
            for (ArrayList row : this.getRows()) {
                Card card = (Card) row.get(0);
                StudyController study = StudyController.instance;
                String label;
                if (study.isFrontFirst()) {
                    label = card.getFrontLabel().getText(study.isRandomOrder());
                } else {
                    label = card.getBackLabel().getSectionText(study.isRandomOrder());
                }

                // In fixed order only the first character is kept, lowercased with the root locale
                // so the result does not vary with the device locale.
                if (!study.isRandomOrder()) {
                    label = label.substring(0, 1).toLowerCase(Locale.ROOT);
                }
                sections.add(label);
            }
        }

        return sections.toArray(new Object[0]);
    }

    @Override
    public void reload() {
        this.getRows().clear();
        this.sectionOffsets.clear();
        // Percent mode is re-read from the arguments on every reload and defaults to off.
        this.showPercent = this.getArguments().getBoolean("r1II7rh3uSjkcsU7H2Zlv6jE", false);
        ArrayList<Long> cards = new ArrayList<>();
        StudyController study = StudyController.instance;
        // Types 0 and 1 index into topics and chapters. Type 2 with index 0 uses the main topic,
        // and index 1 announces the cleared rows and returns. Any other case builds empty rows.
        switch (study.getSelection().getType()) {
            case 0:
                cards.addAll(study.getTopics().get(study.getSelection().getIndex()).getCardIds());
                break;
            case 1:
                cards.addAll(study.getChapters().get(study.getSelection().getIndex()).getCardIds());
                break;
            case 2:
                switch (study.getSelection().getIndex()) {
                    case 0:
                        cards.addAll(study.getMainTopic().getCardIds());
                        break;
                    case 1:
                        this.notifyDataSetChanged();
                        return;
                }
        }
        // Sorting runs after building, so the notification sees ordered rows and freshly cleared
        // offsets.
        this.buildRows(cards);
        this.sortRows();
        this.notifyDataSetChanged();
    }

}
