package app.license2

/** Why a reading session was blocked by the licence check. */
enum class LicenseErrorCode {
    INVALID_LICENSE_API_KEY,
    INVALID_LICENSE_API_SECRET,
    LICENSE_DEACTIVATED,
    ORIGIN_BLOCKED,
    FAILED_TO_CONTACT_LICENSE_SERVER,
    OFFLINE_LICENSE_EXPIRED,
    UNKNOWN,
}
