/*
 * Groups a font size scale factor with line interval, palette and font settings.
 */
package app.catalog

data class ReaderTheme(
    val fontSizeScaleFactor: Double,
    val lineInterval: LineIntervalSettings,
    val palette: PaletteSettings,
    val font: FontSettings
)
