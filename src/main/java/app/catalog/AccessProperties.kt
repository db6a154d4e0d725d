package app.catalog

import java.time.OffsetDateTime

/** Properties a release or user feature carries, read from its JSON. */
sealed interface AccessProperties {
    /** A collection entry (finishing, borrowing, favouriting, wishlisting); [enabled]: the user's flag. */
    data class Properties(val oldestFeatureEntityRemoteId: String?, val enabled: Boolean? = null) : AccessProperties

    /** Offline access: how many downloads are allowed, and until when (null: no end). */
    data class OfflineProperties(val maxDownloads: Int?, val expirationDate: OffsetDateTime? = null) : AccessProperties

    /** The user profiles feature: [lower] profiles exist, [upper] are allowed. */
    data class Profiles(val lower: Int?, val upper: Int?) : AccessProperties
}
