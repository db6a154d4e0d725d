package app.entity

/**
 * Links a user and a track to a context string; no field is nullable.
 */
data class StreamContextEntity(
        val userId: String,
        val trackId: String,
        val context: String
)
