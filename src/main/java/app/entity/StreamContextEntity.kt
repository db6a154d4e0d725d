/*
 * Stores a context string for one user and track pair.
 */
package app.entity

data class StreamContextEntity(
        @JvmField val userId: String,
        @JvmField val trackId: String,
        @JvmField val context: String
)
