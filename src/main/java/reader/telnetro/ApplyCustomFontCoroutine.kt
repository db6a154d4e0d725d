/*
 * Loads a font from app assets and installs it as the reader view's only font face, falling back
 * to the system font when no font is given or reading fails.
 */
package reader.telnetro

import android.util.Base64
import app.dispatch.errorWithThrowable
import app.dispatch.info
import app.dispatch.warn
import app.theme.CustomFont
import com.telnetro.readingsystem.base.PublicationStyleFontDefaults
import com.telnetro.readingsystem.base.PublicationStyleFontFace
import com.telnetro.readingsystem.base.PublicationStyleFontFaceFormat
import com.telnetro.readingsystem.base.PublicationStyleFontSet
import com.telnetro.readingsystem.base.ReaderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.applyCustomFont(view: ReaderView, customFont: CustomFont?) {
    // A null font is not an error: it selects the system font and returns before touching assets.
    val font = if (customFont == null) {
        info { "Custom font is null" }
        applyDefaultFont(view)
        return
    } else {
        // The whole asset is read into memory; any exception becomes a failed Result rather than
        // propagating.
        runCatching { customFont.context.assets.open(customFont.path).use { it.readBytes() } }
            .onSuccess { info { "Applying custom font $customFont" } }
            .onFailure {
                warn { "Applying custom font $customFont failed, " +
                        "trying to read fallback" }
            }
            .recoverCatching {
                // No fallback font can be read, so this always falls through to the system font
                throw IllegalStateException("Font reading error")
            }
            .getOrElse {
                // Every read failure ends here, since the recovery step rethrows.
                errorWithThrowable(it) { "Applying fallback font failed, " +
                        "applying system font" }
                applyDefaultFont(view)
                return
            }
    }
    // NO_WRAP keeps newlines out of the encoded data string.
    val base64Font = Base64.encodeToString(font, Base64.NO_WRAP)
    withContext(Dispatchers.Main) {
        // The asset path is both the face name and the fallback family, so the face is selected by
        // that string; TTF format is assumed.
        view.options = view.options.copy(
            publicationStyleOptions = view.options.publicationStyleOptions.copy(
                fontSet = PublicationStyleFontSet(
                    defaults = PublicationStyleFontDefaults(fallbackFontFamily = customFont.path),
                    fontFaces = listOf(PublicationStyleFontFace(
                        name = customFont.path,
                        format = PublicationStyleFontFaceFormat.FONT_TTF,
                        dataBase64 = base64Font
                    ))
                )
            )
        )
    }
}
