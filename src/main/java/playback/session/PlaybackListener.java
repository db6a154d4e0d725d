/*
 * Receives playback events once handed to a PlaybackController through setCallback; its methods
 * report changes to the queue, the current item, its load outcome, duration, speed, seeks and
 * position.
 */
package playback.session;

import app.error2.DataSourceError;
import player.PlaybackState;
import player.PlayerEngineItem;

public interface PlaybackListener {
    void onQueueChanged(PlayerEngineItem next, PlaybackState playbackState, PlaybackState itemQueue);

    void onItemChanged(PlayerEngineItem previous);

    void onItemLoaded(PlayerEngineItem item, DataSourceError error);

    void onDurationChanged(final long duration, PlayerEngineItem playerItem);

    /**
     * Carries both the actual position and the published position for the item.
     */
    void onProgress(PlayerEngineItem item, long actualPosition, long publishedPosition);

    void onSpeedChanged(float value);

    void onItemFinished(final PlayerEngineItem item);

    void onSeekCompleted(final long position, PlayerEngineItem item);

    void onPositionChanged(long position, PlayerEngineItem item);
}
