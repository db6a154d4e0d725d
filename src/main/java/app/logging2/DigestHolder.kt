package app.logging2

import java.security.MessageDigest

/**
 * What the file logger masks: web addresses with a query ([maskingPattern]) lose the query, kept
 * only as the hex SHA-256 digest of the whole address ([messageDigest], one per logger).
 */
class DigestHolder {
    val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")

    companion object {
        val maskingPattern = Regex("https?://[^\\s\"'<>]+")
    }
}
