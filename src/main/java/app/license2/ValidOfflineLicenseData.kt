/*
 * Pairs a parsed license check response with its API key and validity limit.
 */
package app.license2

data class ValidOfflineLicenseData(
    val apiKey: String,
    val licenseCheckResponse: LicenseCheckResponse,
    val validUntil: Long
)
