package app.catalog

enum class FontSettings { DEFAULT, IBM_REGULAR, SF_UI_REGULAR, OPEN_SANS, PT_SERIF, SANS_SERIF }
