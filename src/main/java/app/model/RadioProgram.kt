/*
 * Pairs a radio program's string id with its display name.
 */
package app.model

data class RadioProgram (val id: String, val name: String)
