package unnamed;

import java.util.HashSet;

/**
 * A group of cards: a topic or chapter (type 0 made from labels or keywords, type 1 made by the
 * user) or one of the fixed groups (type 2: every card, id 30; cards in no group, id 31).
 */
public final class CardGroup extends NamePair implements TitledItem {
    private static final long serialVersionUID = 1L;

    public final long id;
    public final int type;
    public final HashSet<Long> cards = new HashSet<>();
    public String extraText;
    public Integer color;
    public boolean randomOrder;
    /** False while the name is the one a search or choice made up. */
    public boolean named = true;

    public CardGroup(long id, int type, String name, String subtitle) {
        super(name, subtitle);
        this.id = id;
        this.type = type;
    }

    public final void update(String extraText, Integer color, boolean randomOrder) {
        this.extraText = extraText == null || extraText.trim().isEmpty() ? null : extraText.trim();
        this.color = color;
        this.randomOrder = randomOrder;
        this.named = true;
    }

    public final long getId() { return this.id; }

    public final int getType() { return this.type; }

    public final HashSet<Long> getCards() { return this.cards; }

    public final HashSet<Long> getCardIds() { return this.cards; }

    public final HashSet<Long> getItems() { return this.cards; }

    @Override
    public String getTitle() { return this.primary; }

    @Override
    public String getSubtitle() { return this.secondary; }

    public final boolean hasName() { return this.named; }

    public final String getExtraText() { return this.extraText; }

    public final Integer getColor() { return this.color; }

    /** Marked groups are studied in the scheduler's mixed order and sorted by the sides' options. */
    public final boolean isRandomOrder() { return this.randomOrder; }

    public final boolean isMarked() { return this.randomOrder; }

    /** Small groups are learned over five levels instead of seven. */
    public final boolean isSmall() { return this.cards.size() < 20; }

    public final boolean isDeterministic() { return !this.randomOrder; }
}
