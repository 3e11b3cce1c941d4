package unnamed;

/**
 * Tags a class; declares nothing.
 */
public interface Marker {
}
