/*
 * Combines Store with NamedStore's name and adds no members of its own.
 */
package app.store;

public interface FullStore extends Store, NamedStore {
}
