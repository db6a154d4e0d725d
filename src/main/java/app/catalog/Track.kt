/*
 * Plain value record of a track's id, integer duration and title.
 */
package app.catalog

data class Track(val id: String, val duration: Int, val title: String)
