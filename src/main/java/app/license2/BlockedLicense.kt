package app.license2

/** A stored block of the reading system: until when it lasts and whether it came from an expired offline licence. */
data class BlockedLicense(val offlineExpired: Boolean, val blockedUntil: Long)
