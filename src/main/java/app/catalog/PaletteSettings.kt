package app.catalog

enum class PaletteSettings { WHITE, SEPIA, BLACK }
