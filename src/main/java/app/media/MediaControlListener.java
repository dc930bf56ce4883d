/*
 * Interface with one no-argument callback for each playback control action.
 */
package app.media;

public interface MediaControlListener {
    void onFastForward();

    void onNext();

    void onPause2();

    void onPlay();

    void onPrevious();

    void onRewind();

    void onStop2();
}
