/*
 * Parses a Jackson object node into optional offline license data and optional block data. Each
 * part is read from its own short-keyed child object and is left null when that child is absent or
 * not an object.
 */
package app.license2

import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class LicenseData(val validOfflineLicenseData: ValidOfflineLicenseData?, val blockedLicenseData: BlockedLicense?) {
    object LicenseDataParser {
        fun parse(node: ObjectNode): LicenseData {
            val offlineData: ValidOfflineLicenseData? = (node["off"] as? ObjectNode)?.let { 
                val callerApiKey: String = it["k"].asText()
                // Unlike the outer lookups, a missing or non-object resp entry is not tolerated,
                // because the cast throws.
                val response: ObjectNode = it["resp"] as ObjectNode
                val licenseResponse: LicenseCheckResponse = response.let {
                    val includeValidationData = response["inc"].asBoolean()
                    val licenseId = response["lic"].asText()
                    // A missing key gives a null node, and the as-call on it throws; a present but
                    // non-numeric value gives Jackson's default of 0 or false instead.
                    val minReadDurationS = response["min"].asInt()
                    val maxOfflineDays = response["max"].asInt()
                    val serverResponseTypeNode = response["typ"]
                    // The type text is matched against the typeMap keys, and an unknown value
                    // throws an IOException that quotes the raw node.
                    val serverResponseType = LicenseResponseType.Companion.typeMap[serverResponseTypeNode.asText()]
                        ?: throw IOException("JsonParser: Unexpected enum value for LicenseServerResponseType: '$serverResponseTypeNode'")
                    LicenseCheckResponse(
                        includeValidationData = includeValidationData,
                        licenseId = licenseId,
                        minReadDurationS = minReadDurationS,
                        maxOfflineDays = maxOfflineDays,
                        type = serverResponseType
                    )
                }
                val validUntil: Long = it["unt"].asLong()

                ValidOfflineLicenseData(
                    apiKey = callerApiKey,
                    licenseCheckResponse = licenseResponse,
                    validUntil = validUntil
                )
            }
            val blockedData: BlockedLicense? = (node["blo"] as? ObjectNode)?.let {
                val unblockAfter = it["unt"].asLong()
                val isExpired = it["exp"].asBoolean()
                BlockedLicense(isExpired, unblockAfter)
            }
            // The expired flag goes first, then the unt time, so {"blo":{"unt":5,"exp":true}}
            // yields LicenseData(null, BlockedLicense(true, 5)).
            return LicenseData(offlineData, blockedData)
        }
    }
}
