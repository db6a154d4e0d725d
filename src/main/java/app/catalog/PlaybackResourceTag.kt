/*
 * Wraps a single track id string in a data class, so equality compares by value.
 */
package app.catalog

data class PlaybackResourceTag(val trackId: String)
