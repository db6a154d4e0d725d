/*
 * Holds the API key and secret of a license check request, with equality on those two and a hash
 * and text that also carry fixed client and response values.
 */
package app.license2

class LicenseCheckRequest(
    val licenseApiKey: String,
    val licenseApiSecret: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LicenseCheckRequest) return false
        return licenseApiKey == other.licenseApiKey && licenseApiSecret == other.licenseApiSecret
    }

    // The fixed client OS, client version, response type and response variable take part in the hash
    override fun hashCode(): Int {
        // Every instance mixes in the same four constants, so equal requests still get equal
        // hashes.
        var result = "Android".hashCode()
        result = 31 * result + "4.2.1".hashCode()
        result = 31 * result + licenseApiKey.hashCode()
        result = 31 * result + licenseApiSecret.hashCode()
        result = 31 * result + "json".hashCode()
        result = 31 * result + "notUsed".hashCode()
        return result
    }

    override fun toString(): String =
        "LicenseCheckRequest(clientOs=Android, clientVersion=4.2.1, licenseApiKey=$licenseApiKey, " +
            "licenseApiSecret=$licenseApiSecret, responseType=json, responseVar=notUsed)"
}
