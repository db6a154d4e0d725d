package app.catalog

/** The reader's line spacing: [value] is the line height as a multiple of the font size. */
enum class LineIntervalSettings(val value: Double) { SMALL(1.2), MEDIUM(1.5), LARGE(1.8) }
