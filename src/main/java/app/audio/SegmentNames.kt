package app.audio

/** The names the segment loader, the player's prepare step and the renderer state are read by elsewhere in the audio stack. */
val PlaybackAudioTimelineSegment.startOffset: Int get() = getStartOffset()
val PlaybackAudioTimelineSegment.endMarker: Marker get() = getEndMarker()
val Marker.Timed.offsetMs: Int get() = ms
var MediaSessionAudioPlayer.AudioRendererState.isBuffering: Boolean
    get() = buffering
    set(value) { buffering = value }
