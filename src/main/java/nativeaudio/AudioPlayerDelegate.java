package nativeaudio;

import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType;
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData;

/**
 * What the read-along media session drives: the audio player's own state (SyncMediaPlayer2) or, once a sync
 * media player is attached, the reading system's player (NativeAudioPlayerAdapter). The TelnetroAudioPlayer
 * reads its state and sends its commands here; the session's controller reports its events here.
 * The two implementations name the same session events differently; each name forwards to the other's.
 */
public interface AudioPlayerDelegate {
    int getApproximateElapsedTimeMs();
    boolean getAtEnd();
    boolean getAtStart();
    boolean getBuffering();
    boolean getMuted();
    boolean getPaused();
    double getPlaybackRate();
    boolean getReady();
    boolean getSeeking();
    SyncMediaTimelinePositionData getTimelinePosition();
    int getTotalDurationMs();
    double getVolume();
    boolean getWaitingForReaderViewSynchronization();

    void pause();
    void play();
    void seekToApproximateTimeMs(int timeMs);
    void seekToNextSegment();
    void seekToPreviousSegment();
    void seekToTimelinePosition(SyncMediaTimelinePositionData position);
    void setMuted(boolean muted);
    void setPlaybackRate(double rate);
    void setVolume(double volume);

    /** The session paused (focus loss, end of the timeline). */
    default void handleStop() { onPaused(); }
    default void onPaused() {}
    default void notifyError(Exception error, int seekStateId, SyncMediaPlayerErrorType errorType) { onError(error, seekStateId, errorType); }
    default void onError(Exception error, int seekStateId, SyncMediaPlayerErrorType errorType) {}
    /** The session's seek state changed: seeking true while a seek runs, false once the player is ready again. */
    default void handleSeekFinished(int seekStateId, boolean seeking) { onReadyOrWaitingForSeek(seekStateId, seeking); }
    default void onReadyOrWaitingForSeek(int seekStateId, boolean seeking) {}
    default void notifySegmentDurationChanged(int segmentIndex, int previousSegmentDurationMs, int segmentDurationMs, int totalDurationMs) {
        onDurationChanged(segmentIndex, previousSegmentDurationMs, segmentDurationMs, totalDurationMs);
    }
    default void onDurationChanged(int segmentIndex, int previousSegmentDurationMs, int segmentDurationMs, int totalDurationMs) {}
    default void setTotalDurationMs(int totalDurationMs) { onSeekStateChanged(totalDurationMs); }
    default void onSeekStateChanged(int value) {}
    default void setAtEnd(boolean atEnd) { onBufferingChanged(atEnd); }
    default void onBufferingChanged(boolean value) {}
    default void updateTimelinePosition(SyncMediaTimelinePositionData position, int approximateElapsedTimeMs, int seekStateId, int totalDurationMs) {
        onPositionChanged(position, approximateElapsedTimeMs, seekStateId, totalDurationMs);
    }
    default void onPositionChanged(SyncMediaTimelinePositionData position, int approximateElapsedTimeMs, int seekStateId, int totalDurationMs) {}
    default void updateBuffering(int seekStateId, boolean buffering) { onReadyOrWaitingForSync(seekStateId, buffering); }
    default void onReadyOrWaitingForSync(int seekStateId, boolean buffering) {}
    /** The delegate is replaced or its player destroyed: it stops listening and reporting (release/reset/detach are one). */
    default void detach() { onReset(); onDestroyed(); }
    default void release() { detach(); }
    default void reset() { detach(); }
    default void onReset() {}
    default void onDestroyed() {}
    /** The session's audio focus request was answered; neither delegate acts on it. */
    default void onFocusResult(int result) {}
}
