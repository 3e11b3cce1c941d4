package unnamed;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A card: its id and three field groups (front, back and a third, extra side).
 */
public final class Card implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long id;
    // Front, back and extra; saved decks hold these field names, so they stay.
    public FieldGroup fieldGroup1;
    public FieldGroup fieldGroup2;
    public FieldGroup fieldGroup3;

    public Card(long id, FieldGroup front, FieldGroup back, FieldGroup third) {
        this.id = id;
        setFields(front, back, third);
    }

    public final void setFields(FieldGroup front, FieldGroup back, FieldGroup third) {
        this.fieldGroup1 = front;
        this.fieldGroup2 = back;
        this.fieldGroup3 = third;
    }

    public final long getId() { return this.id; }

    /** Marked cards are the ones to practise (the main topic). */
    public final boolean isMarked() { return StudyController.instance.isMarked(this.id); }

    public final FieldGroup getFront() { return this.fieldGroup1; }

    public final FieldGroup getBack() { return this.fieldGroup2; }

    public final FieldGroup getExtra() { return this.fieldGroup3; }

    public final CardLabel getFrontLabel() { return new CardLabel(this.fieldGroup1, true); }

    public final CardLabel getBackLabel() { return new CardLabel(this.fieldGroup2, false); }

    /** The third side, shown under the card when it has text. */
    public final Object getExtraLabel() {
        return this.fieldGroup3 == null || this.fieldGroup3.getText().trim().isEmpty() ? null : new CardLabel(this.fieldGroup3, false);
    }

    /** The texts between the delimiters on any side: the card's topics. */
    public final List<String> getLabels() {
        ArrayList<String> labels = new ArrayList<>();
        for (FieldGroup group : new FieldGroup[]{this.fieldGroup1, this.fieldGroup2, this.fieldGroup3}) {
            if (group != null) {
                CardLabel.collect(group.getText(), labels);
            }
        }
        return labels;
    }

    /** The words of the front or back text outside the labels. */
    public final List<String> getWords(boolean front) {
        ArrayList<String> words = new ArrayList<>();
        for (String word : CardLabel.strip((front ? this.fieldGroup1 : this.fieldGroup2).getText()).split("[\\s\\p{Punct}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    public final boolean contains(String text) {
        return toLine("\n").replace("\n", "").contains(text);
    }

    /** front, back, third, their options, front and back notes, split by sep. */
    public final String toLine(String sep) {
        FieldGroup[] groups = {this.fieldGroup1, this.fieldGroup2, this.fieldGroup3};
        StringBuilder line = new StringBuilder();
        for (FieldGroup group : groups) {
            line.append(group == null ? "" : group.getText()).append(sep);
        }
        for (FieldGroup group : groups) {
            line.append(group == null || group.getOption() == null ? "" : group.getOption()).append(sep);
        }
        line.append(this.fieldGroup1.getNote() == null ? "" : this.fieldGroup1.getNote()).append(sep);
        line.append(this.fieldGroup2.getNote() == null ? "" : this.fieldGroup2.getNote());
        return line.toString().replace('\n', ' ');
    }

    /** By front label, then back label; useOption sorts by the sides' options where set. */
    public final int compareAsc(Card other, boolean useOption) {
        int result = compare(getFrontLabel().getText(useOption), other.getFrontLabel().getText(useOption));
        return result != 0 ? result : compare(getBackLabel().getText(useOption), other.getBackLabel().getText(useOption));
    }

    /** By back label, then front label. */
    public final int compareDesc(Card other, boolean useOption) {
        int result = compare(getBackLabel().getText(useOption), other.getBackLabel().getText(useOption));
        return result != 0 ? result : compare(getFrontLabel().getText(useOption), other.getFrontLabel().getText(useOption));
    }

    public final int compareFirstOrder(Card other, boolean useOption) {
        return compareAsc(other, useOption);
    }

    public final int compareSecondOrder(Card other, boolean useOption) {
        return compareDesc(other, useOption);
    }

    private static int compare(String left, String right) {
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.SECONDARY);
        return collator.compare(left, right);
    }
}
