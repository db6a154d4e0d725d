package app.license2

/** The licence server's answer types; value is the wire name. */
enum class LicenseResponseType(val value: String) {
    LICENSE_VALID("licenseValid"),
    CONTINUE("continue"),
    FETCH("fetch"),
    IGNORE("ignore"),
    INVALID_CLIENT_ID("invalidClientId"),
    INVALID_CLIENT_SECRET("invalidClientSecret"),
    DISABLED_CLIENT("disabledClient"),
    ORIGIN_BLOCKED("originBlocked"),
    ;

    val apiValue: String get() = value

    companion object {
        /** Wire name to type, built once. */
        val byValue: Lazy<Map<String, LicenseResponseType>> = lazy(LicenseResponseTypeMap)
        val typeMap: Map<String, LicenseResponseType> get() = byValue.value
    }
}
