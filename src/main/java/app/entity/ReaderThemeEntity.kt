package app.entity

import app.catalog.FontSettings
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings

/** A reader_theme row: one user's reader appearance. */
data class ReaderThemeEntity(
    @JvmField val userId: String,
    @JvmField val fontScaleFactor: Double,
    @JvmField val lineInterval: LineIntervalSettings,
    @JvmField val palette: PaletteSettings,
    @JvmField val font: FontSettings,
)
