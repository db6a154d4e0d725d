/*
 * Enum telling whether the player holds a release or its preview.
 */
package app.catalog

enum class PlaybackItemType { RELEASE, RELEASE_PREVIEW }
