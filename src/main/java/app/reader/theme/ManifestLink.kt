package app.reader.theme

import app.catalog.FontSettings
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings
import app.catalog.ReaderTheme

/**
 * The reader's default theme, for a user who has stored none: normal font size, small line
 * interval, white palette, default font (the values UserReaderThemeHandler stores before a first
 * change).
 */
object ManifestLink : () -> ReaderTheme {
    override fun invoke(): ReaderTheme =
        ReaderTheme(1.0, LineIntervalSettings.SMALL, PaletteSettings.WHITE, FontSettings.SANS_SERIF)
}
