/*
 * One playable resource of an item, holding its URI, duration and optional tag.
 */
package player

import app.catalog.PlaybackResourceTag
import android.net.Uri

data class PlayerEngineResource(
    val uri: Uri,
    val duration: Long,
    val tag: PlaybackResourceTag?
)
