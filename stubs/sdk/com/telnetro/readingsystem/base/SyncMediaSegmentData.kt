// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/**
 * One segment of a sync media timeline: how long it plays (known or estimated), the spine document
 * it belongs to, the id of the text it highlights and the media objects it refers to.
 */
data class SyncMediaSegmentData(
    val durationMs: Int,
    val durationType: SyncMediaSegmentDurationType,
    val indexInSpine: Int,
    val linkId: String?,
    val refs: List<SyncMediaObjectRef> = emptyList(),
) {
    /** The duration the timeline counts with, also when it is only an estimate. */
    val approximateDurationMs: Int
        get() = durationMs
}
