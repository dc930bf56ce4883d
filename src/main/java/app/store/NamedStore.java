/*
 * A Store that can also report a name through getName.
 */
package app.store;

public interface NamedStore extends Store {
    String getName();
}
