/*
 * Reads a boolean resource from a context's resources; static for Java callers.
 */
package util

import android.content.Context
import androidx.annotation.BoolRes

object ResourceUtils {
    @JvmStatic
    fun getBoolean(context: Context, @BoolRes id: Int): Boolean = context.resources.getBoolean(id)
}
