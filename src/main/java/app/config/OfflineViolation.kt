/*
 * Message supplier reporting the offline flag and expiration date that failed an offline access
 * check.
 */
package app.config

import java.time.OffsetDateTime

internal class OfflineViolation(
    private val offlineAllowed: Boolean,
    private val expirationDate: OffsetDateTime?
) : () -> Any {
    override fun invoke() =
        "Offline access violation. offlineAccess: $offlineAllowed, expirationDate: $expirationDate"
}
