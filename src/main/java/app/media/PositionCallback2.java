/*
 * Callback contract for receiving the duration and position of playing media as long values.
 */
package app.media;

public interface PositionCallback2 {
    void onDurationUpdate(long duration);

    void onPositionUpdate(long position);
}
