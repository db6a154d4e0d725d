/*
 * Holds one release note as a short summary plus its full text.
 */
package app.model

data class ReleaseNote(val id: String, val summary: String, val text: String)
