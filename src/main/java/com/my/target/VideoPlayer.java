/*
 * Defines a video player contract: methods to set a data source, listener and callback, prepare,
 * start, pause, stop, seek, change volume or mute, and release the player. Through PlayerListener
 * the player reports readiness, first frame, progress, buffering, completion and errors.
 */
package com.my.target;

import android.content.Context;
import android.net.Uri;

public interface VideoPlayer
{
    public interface PlayerListener
    {
        void onStart();

        void onResume();

        /**
         * Progress carries both position and duration, so a listener can work out the fraction
         * played on its own.
         */
        void onProgress(float position, float duration);

        void onVolumeChanged(float volume);

        void onSeek();

        void onCompletion();

        void onErrorMessage(String message);

        void onFirstFrame();

        void onReady();

        void onBuffering();
    }


    public abstract void destroy();

    public abstract long getCurrentPosition();

    Uri getUri();

    public abstract boolean isLooping();

    public abstract boolean isMuted();

    public abstract boolean isPlaying();

    public abstract boolean isReady();

    public abstract void mute();

    public abstract void pause();

    public abstract void prepare();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract void seekTo(long position);

    public abstract void setCallback(PlayerCallback callback);

    void setDataSource(Context context, Uri uri);

    public abstract void setListener(PlayerListener listener);

    public abstract void setVolume(float volume);

    public abstract void start();

    public abstract void stop();

    public abstract void unmute();
}
