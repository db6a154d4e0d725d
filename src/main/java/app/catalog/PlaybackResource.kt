/*
 * One playable entry: entity id, Android Uri, integer duration and an optional context string.
 */
package app.catalog

import android.net.Uri

data class PlaybackResource(
    val entityId: String,
    val uri: Uri,
    val duration: Int,
    val context: String?
)
