package app.entity

/**
 * referenceId defaults to 0, so callers can omit it when building.
 */
data class FinishedReleaseEntity(
    val referenceId: Long = 0,
    val releaseId: String,
    val userId: String,
)
