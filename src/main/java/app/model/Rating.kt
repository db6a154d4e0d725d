/*
 * Holds one integer rating, with an optional note, for a typed entity.
 */
package app.model

data class Rating(val id: String, val entityId: String, val entityType: String, val value: Int, val note: String?)
