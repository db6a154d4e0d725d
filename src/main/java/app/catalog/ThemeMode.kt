/*
 * Enum of the theme modes: automatic, light or dark.
 */
package app.catalog

enum class ThemeMode { AUTO, LIGHT, DARK }
