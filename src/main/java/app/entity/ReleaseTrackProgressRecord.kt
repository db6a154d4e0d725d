package app.entity

/**
 * Plain projection pairing a releaseId with its trackProgress value; not a table.
 */
data class ReleaseTrackProgressRecord(val releaseId: String, val trackProgress: ListChecker)
