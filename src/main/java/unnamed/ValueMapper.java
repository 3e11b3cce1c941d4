package unnamed;

/**
 * Maps one value to another (ItemEditDialog: a colour to the click listener that picks it).
 */
public interface ValueMapper {
    Object map(Object value);
}
