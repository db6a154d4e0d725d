package app.catalog

/** Playback states in which no item is active (see [PlaybackStates]). */
val idleStates: Array<PlaybackState> get() = PlaybackStates.idleStates
