package app.browse

/** Whether a release's play button shows the release as the one playing now. */
enum class PlaybackState { INACTIVE, ACTIVE }
