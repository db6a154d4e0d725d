/*
 * Enum of release media types, with UNKNOWN beside three named kinds.
 */
package app.catalog

enum class ReleaseType { AUDIO_BOOK, E_BOOK, PODCAST, UNKNOWN }
