/*
 * Resets the reader to the system font by clearing the font set in its style options, switching to
 * the main dispatcher first.
 */
package reader.telnetro

import app.dispatch.info
import com.telnetro.readingsystem.base.ReaderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyDefaultFont(view: ReaderView) {
    withContext(Dispatchers.Main) {
        info { "Applying system font" }
        view.options = view.options.copy(
            publicationStyleOptions = view.options.publicationStyleOptions.copy(fontSet = null)
        )
    }
}
