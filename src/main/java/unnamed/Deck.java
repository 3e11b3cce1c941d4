package unnamed;

/**
 * One deck of the deck list (the header; its cards are loaded on demand).
 */
public final class Deck extends DeckHeader {
    private static final long serialVersionUID = 1L;

    public Deck(long id, String title, String subtitle) {
        super(id, title, subtitle);
    }
}
