/*
 * Holds an item's name, set once by the constructor and read through getName.
 */
package unnamed;

public class NamedItem {

    public final String name;

    public final String getName() {
        return name;
    }

    public NamedItem(
        String name,
        String description,
        Card learningItem
    ) {
        this.name = name;
    }
}
