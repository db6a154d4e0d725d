// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options for building a sync media timeline from an EPUB's media overlays. */
data class MediaOverlaySyncMediaTimelineConfiguration(
    val skippableRoles: List<String> = emptyList(),
    val escapableRoles: List<String> = emptyList(),
)
