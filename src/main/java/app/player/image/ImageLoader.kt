package app.player.image

import android.content.Context
import android.net.Uri

/**
 * Loads the cover shown in the playback notification and media session (a Bitmap), apart from the
 * screens' loader (app.format.ImageLoader): it lives as long as the player, on the app's context.
 */
interface ImageLoader {
    /** Prepares the loader on the application context; covers load only after this. */
    fun initialize(context: Context)

    /** The cover at [uri], square and notification-sized, or null when it cannot be loaded. */
    suspend fun getMetadataCover(uri: Uri?): Any?
}
