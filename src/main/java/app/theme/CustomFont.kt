/*
 * Names a font by path together with a Context; equality and hash use only the path, so instances
 * with different contexts compare equal.
 */
package app.theme

import android.content.Context

class CustomFont(val context: Context, val path: String) {
    override fun equals(other: Any?): Boolean {
        return other is CustomFont &&
                other != null &&
                other.path == path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    val assetsFolder: String = "customAssetsFont"
}
