package player

/**
 * The player engine's own state, as engine.PlayerEngine derives it from ExoPlayer.
 */
enum class PlaybackState {
    NONE,
    IDLE,
    PREPARING_PLAYBACK,
    PREPARING_PAUSED,
    PLAYING,
    PLAYING_BUFFERING,
    BUFFERING,
    PAUSED,
    ENDED,
    ERROR,
}
