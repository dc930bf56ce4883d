/*
 * Contract for a media player: play, pause, stop, seek, setting the media source, querying status,
 * media info, position and duration, and adding or removing status callbacks.
 */
package mediaremote;

import app.device3.RegistrarListener;

public interface PlayerService {

    void addStatusCallback(final RegistrarListener registrarListener);

    void pause();

    void play();

    StatusInfo getStatus();

    void stop();

    long getPosition();

    void removeStatusCallback(final RegistrarListener registrarListener);

    void setMediaSource(
            final String source,
            final String metadata,
            final boolean autoPlay,
            final boolean playInBackground,
            final String extra);

    void seek(final SeekMode seekMode, final long time);

    long getDuration();

    MediaInfo getMediaInfo();

}
