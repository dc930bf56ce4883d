/*
 * Empty interface used as the type of the listener that DialogController holds.
 */
package app.web;

public interface Callback {
}
