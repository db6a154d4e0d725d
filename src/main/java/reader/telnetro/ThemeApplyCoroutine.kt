/*
 * Passes the theme to the reader view on the main thread, then reloads the custom font on the IO
 * dispatcher only when it differs from the current theme's. It recolors the annotations on the
 * main thread and records the theme as current only after every step finishes.
 */
package reader.telnetro

import app.dispatch.LogHelper
import app.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun TelnetroPublicationRenderer.applyTheme(newTheme: Theme) {
    coroutineScope {
        val readerView = engine.readerView
        withContext(Dispatchers.Main) {
            applyTheme(readerView, newTheme)
        }
        if (newTheme.customFont != theme?.customFont) {
            LogHelper.verbose(this) { "Applying font" }
            val readerView = engine.readerView
            withContext(Dispatchers.IO) {
                applyCustomFont(readerView, newTheme.customFont)
            }
        }
        withContext(Dispatchers.Main) {
            applyAnnotationTheme(newTheme)
        }
        theme = newTheme
    }
}
