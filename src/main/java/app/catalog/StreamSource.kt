/*
 * Pairs a preview start type with an integer offset that may be null.
 */
package app.catalog

data class StreamSource(
    val type: PreviewStartType,
    val offset: Int?
)
