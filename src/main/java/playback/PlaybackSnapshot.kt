package playback

/**
 * The player state a listener event hands on (the fields of media3's playback info that the
 * events read): the playback state ([mode]), whether playback runs when ready ([enabled]) and
 * whether the player is loading ([status]).
 */
data class PlaybackSnapshot(val mode: Int, val enabled: Boolean, val status: Boolean)
