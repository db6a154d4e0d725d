/*
 * Maps a track id string to a URL string as a value pair.
 */
package app.catalog

data class TrackUrl(val id: String, val url: String)
