/*
 * Holds one track's id, title and integer duration.
 */
package app.model

data class Track(val id: String, val duration: Int, val title: String)
