package app.catalog

enum class LineIntervalSettings { SMALL, MEDIUM, LARGE }
