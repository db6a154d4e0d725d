/*
 * Groups a list of playback resources with one source type.
 */
package app.catalog

import player.SourceType

data class PlaybackResources(
    val resources: List<PlaybackResource>,
    val sourceType: SourceType
)
