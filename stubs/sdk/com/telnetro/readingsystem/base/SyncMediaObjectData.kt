// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import resource.ResourceMetadata

/** A media object (an audio file) of a sync media timeline, with its duration when known. */
data class SyncMediaObjectData(
    val durationMs: Int?,
    val metadata: ResourceMetadata,
) {
    val resourceMetadata: ResourceMetadata
        get() = metadata
}
