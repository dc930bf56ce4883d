/*
 * Two public boolean flags, both false until something sets them.
 */
package app.media;

public final class Flags {
    public boolean enabled;
    public boolean active;
}
