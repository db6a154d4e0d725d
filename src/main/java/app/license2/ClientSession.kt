/*
 * Carries one reading session's options and publication hash signature, plus three mutable status
 * fields, and gives it value equality, a hash and a readable form over all five fields.
 */
package app.license2

import com.telnetro.readingsystem.base.ReadingSessionOptions

class ClientSession(val readingSessionOptions: ReadingSessionOptions, val publicationHashSignature: String) {
    var startTimestamp: Long? = null
    var triggered : Boolean = false
    var processed : Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientSession) return false
        return readingSessionOptions == other.readingSessionOptions &&
            publicationHashSignature == other.publicationHashSignature &&
            startTimestamp == other.startTimestamp &&
            triggered == other.triggered &&
            processed == other.processed
    }

    override fun hashCode(): Int {
        var result = readingSessionOptions.hashCode()
        result = 31 * result + publicationHashSignature.hashCode()
        // startTimestamp, triggered and processed are vars that feed the hash, so changing them
        // while the session is in a hash-based set or map leaves it under its old hash and lookups
        // miss it; a null timestamp adds 0.
        result = 31 * result + (startTimestamp?.hashCode() ?: 0)
        result = 31 * result + triggered.hashCode()
        result = 31 * result + processed.hashCode()
        return result
    }

    override fun toString(): String =
        "ClientSession(readingSessionOptions=$readingSessionOptions, publicationHashSignature=$publicationHashSignature, " +
            "startTimestamp=$startTimestamp, triggered=$triggered, processed=$processed)"
}
