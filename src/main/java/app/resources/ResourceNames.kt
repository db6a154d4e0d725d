package app.resources

import android.content.Context

/** Names of the app's resources, for android.resource:// URIs. */
object ResourceNames {

    fun entryName(context: Context, resId: Int): String = context.resources.getResourceEntryName(resId)
}
