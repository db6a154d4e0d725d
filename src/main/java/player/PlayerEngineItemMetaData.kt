/*
 * Display metadata for a player item: optional title, required artist, art URI or bitmap, and
 * media id.
 */
package player

import android.graphics.Bitmap
import android.net.Uri

data class PlayerEngineItemMetaData(
    val title: String?,
    val artist: String,
    val artUri: Uri?,
    val artImage: Bitmap? = null,
    val mediaId: String?
)
