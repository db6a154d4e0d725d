package app.resources

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import no.rensavo.R

/** Reads the app's resources for code that holds only a context. */
object ResourceUtils {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = context.getColor(id)

    @JvmStatic
    fun getInteger(context: Context, id: Int): Int = context.resources.getInteger(id)

    /** A dimension in whole pixels. */
    @JvmStatic
    fun dimen(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun dimenPx(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    /** The dimension in pixels, unrounded. */
    @JvmStatic
    fun getDimension(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)

    /** False when there is no context. */
    @JvmStatic
    fun isTablet(context: Context?): Boolean = context?.resources?.getBoolean(R.bool.is_tablet) ?: false

    /** Lets [packageName] read [uri] (a file shared through the app's FileProvider). */
    @JvmStatic
    fun grantUriPermission(context: Context, packageName: String, uri: Uri?) {
        uri ?: return
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
