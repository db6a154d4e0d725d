/*
 * Enum with two kinds of preview start: RELEASE and TRACK.
 */
package app.catalog

enum class PreviewStartType { RELEASE, TRACK }
