// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/**
 * A segment's reference to a stretch of an audio media object: the object (audio document) index,
 * the segment inside it, and the clip's start and end (null end: to the end of the file).
 */
class SyncMediaAudioRef(
    val durationMs: Int?,
    val audioDocumentIndex: Int,
    val segmentIndex: Int,
    val startMs: Int = 0,
    val endMs: Int? = durationMs,
) : SyncMediaObjectRef(SyncMediaObjectRefType.AUDIO) {

    /** The media object this clip plays from. */
    val objectIndex: Int
        get() = audioDocumentIndex

    /** A text id for the link between a segment and this clip: "audio-<document>-<segment>". */
    fun toId(): String = "audio-$audioDocumentIndex-$segmentIndex"
}
