package com.telnetro.readingsystem.audio

/**
 * The whole config is passed to AudioPlayerFactory. Creation fails unless audioTimeline is a
 * SegmentedAudioTimeline with a resourceProvider.
 */
public data class TelnetroAudioPlayerConfig(
    /**
     * The timeline of audio segments to be played
     */
    val audioTimeline: AudioTimeline,

    /**
     * Metadata for the media session
     */
    val mediaSessionMetadata: TelnetroMediaSessionMetadata,

    /**
     * Media commands supported by the media session
     */
    val mediaCommands: TelnetroMediaCommands,
)
