/*
 * Declares one method that returns a Class object supplied by each implementer.
 */
package unnamed;

public interface ClassProvider{
    Class<?> getProvidedClass();
}
