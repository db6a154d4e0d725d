package playback.session;

import android.support.v4.media.session.MediaSessionCompat;

import app.error2.DataSourceError;
import app.io.chunks.ChunkWriter;
import player.PlaybackState;
import player.PlayerEngineItem;

public interface PlaybackController {
    void play();

    long getPosition();
    void seekTo(long position);

    long getDuration();

    float getPlaybackSpeed();

    void setPlaybackSpeed(float speed);

    void pause();

    void stop();

    void release();

    PlaybackState getPlaybackStatus();

    void fastForward(long offset);

    /**
     * There is a single listener slot; this interface offers no way to register more than one.
     */
    void setCallback(PlaybackListener callback);

    MediaSessionCompat getMediaSession();

    PlayerEngineItem getCurrentItem();

    /**
     * The result type is DataSourceError despite the name; callers get that type as it stands.
     */
    DataSourceError getPlaybackQueue();

    /**
     * @param item                   the item to play.
     * @param position               the initial position to play from.
     * @param newIndexOrSameAsBefore true if track list has been modified.
     */
    void playItem(PlayerEngineItem item,
                  long position,
                  boolean newIndexOrSameAsBefore,
                  ChunkWriter.ChunkSourceFactory chunkDataSource);
}
