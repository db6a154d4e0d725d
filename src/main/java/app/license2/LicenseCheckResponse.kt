/*
 * Holds one parsed license check result; durations are in seconds and days.
 */
package app.license2

data class LicenseCheckResponse(
    val includeValidationData: Boolean,
    val licenseId: String,
    val minReadDurationS: Int,
    val maxOfflineDays: Int,
    val type: LicenseResponseType
)
