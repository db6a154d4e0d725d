package app.catalog

/** The reader's colour palettes, with their colours (ARGB): accent, background, text, links, controls. */
enum class PaletteSettings(
    val themeColor: Int,
    val background: Int,
    val text: Int,
    val linkText: Int,
    val uiText: Int,
) {
    WHITE(0xFF1E88E5.toInt(), 0xFFFFFFFF.toInt(), 0xFF212121.toInt(), 0xFF1565C0.toInt(), 0xFF616161.toInt()),
    SEPIA(0xFF8D6E63.toInt(), 0xFFF4ECD8.toInt(), 0xFF5B4636.toInt(), 0xFF6D4C41.toInt(), 0xFF7B6A58.toInt()),
    BLACK(0xFF90CAF9.toInt(), 0xFF000000.toInt(), 0xFFE0E0E0.toInt(), 0xFF90CAF9.toInt(), 0xFF9E9E9E.toInt()),
}
