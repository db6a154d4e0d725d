package com.telnetro.readingsystem.base

/** Options for building a sync media timeline from an EPUB's media overlays. */
data class MediaOverlaySyncMediaTimelineConfiguration(
    val skippableRoles: List<String> = emptyList(),
    val escapableRoles: List<String> = emptyList(),
)
