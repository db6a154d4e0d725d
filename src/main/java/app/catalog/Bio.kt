/*
 * Pairs a short summary with the full content text as one value.
 */
package app.catalog

data class Bio(val summary: String, val content: String)
