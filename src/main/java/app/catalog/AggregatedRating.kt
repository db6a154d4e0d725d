/*
 * Holds a Float value with a total that may be null.
 */
package app.catalog

data class AggregatedRating(
    val value: Float,
    val total: Int?
)
