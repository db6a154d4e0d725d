package app.audio

/** Whether the read-along audio player plays or is paused. */
enum class PlaybackState { PAUSED, PLAYING }
