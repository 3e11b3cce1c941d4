package unnamed;

/**
 * Title and subtitle of a deck; id names the deck's content file.
 */
public class DeckHeader extends NamePair implements TitledItem {
    private static final long serialVersionUID = 1L;

    public final long id;

    public DeckHeader(long id, String title, String subtitle) {
        super(title, subtitle);
        this.id = id;
    }

    @Override
    public String getTitle() {
        return this.primary;
    }

    @Override
    public String getSubtitle() {
        return this.secondary;
    }
}
