/*
 * Enum of media entity kinds: a whole release or a track.
 */
package app.catalog

enum class MediaEntityType { RELEASE, TRACK }
