package report

/**
 * What a consumption report says about the consumed item besides its positions: the release, the
 * user (profile) it is reported for, the device and the item's custom context.
 */
data class ReportMetadata(
    val releaseId: String,
    val sessionId: String? = null,
    val userId: String,
    val deviceId: String?,
    val context: String?,
)
