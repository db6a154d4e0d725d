/*
 * Holds the fields of an online client session request, with equality over all seven fields and a
 * hash and text that also carry fixed client and response values.
 */
package app.license2

class OnlineClientSessionRequest(
    val elapsedTimeS: Int,
    val licenseApiKey: String,
    val licenseApiSecret: String,
    val publicationId: String,
    val readerId: String,
    val publicationSignature: String?,
    val deviceId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineClientSessionRequest) return false
        return licenseApiKey == other.licenseApiKey &&
            licenseApiSecret == other.licenseApiSecret &&
            elapsedTimeS == other.elapsedTimeS &&
            publicationId == other.publicationId &&
            readerId == other.readerId &&
            publicationSignature == other.publicationSignature &&
            deviceId == other.deviceId
    }

    // The fixed client OS, client version, response type and response variable take part in the hash
    override fun hashCode(): Int {
        // Hashing starts from the same constants as LicenseCheckRequest, so equal requests still
        // get equal hashes.
        var result = "Android".hashCode()
        result = 31 * result + "4.2.1".hashCode()
        result = 31 * result + licenseApiKey.hashCode()
        result = 31 * result + licenseApiSecret.hashCode()
        result = 31 * result + "json".hashCode()
        result = 31 * result + "notUsed".hashCode()
        // elapsedTimeS is added as it is, and each 31 * result step wraps silently on Int
        // overflow, which a hash permits.
        result = 31 * result + elapsedTimeS
        result = 31 * result + publicationId.hashCode()
        result = 31 * result + readerId.hashCode()
        // The two nullable fields add 0 when null, so a null signature and a signature whose hash
        // is 0 mix in alike; equality still tells them apart.
        result = 31 * result + (publicationSignature?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OnlineClientSessionRequest(clientOs=Android, clientVersion=4.2.1, licenseApiKey=$licenseApiKey, " +
            "licenseApiSecret=$licenseApiSecret, responseType=json, responseVar=notUsed, elapsedTimeS=$elapsedTimeS, " +
            "publicationId=$publicationId, readerId=$readerId, publicationSignature=$publicationSignature, deviceId=$deviceId)"
}
