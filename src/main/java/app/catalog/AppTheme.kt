package app.catalog

enum class AppTheme { SYSTEM, LIGHT, DARK }
