/*
 * A Store that also hands out a single string value.
 */
package app.store;

public interface ValueProvider extends Store {
    String getValue();
}
