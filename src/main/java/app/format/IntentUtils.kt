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

    /** Sends [text] as plain text to the app [packageName] (from any context: a new task). */
    @JvmStatic
    fun createPackageIntent(text: String, packageName: String): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            .setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
