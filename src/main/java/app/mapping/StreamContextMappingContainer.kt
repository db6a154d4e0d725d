/*
 * Pairs a user id with a track id in one value.
 */
package app.mapping

data class StreamContextMappingContainer(
    val userId: String,
    val trackId: String,
)
