/*
 * Holds the ISBN taken from a matched release deep-link path.
 */
package app.viewmodel2

data class Release(val isbn: Isbn)

@JvmInline
value class Isbn(val value: String)
