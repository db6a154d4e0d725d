package app.format

import android.content.Intent
import android.net.Uri

/** Intents the app hands to other apps. */
object IntentUtils {
    /** Views [uri] in the app that handles it (a browser for web links). */
    @JvmStatic
    fun createIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

    @JvmStatic
    fun uriIntent(uri: Uri): Intent = createIntent(uri)
}
