package app.catalog

/** Properties a release or user feature carries, read from its JSON. */
sealed interface AccessProperties {
    /** A collection entry (finishing, borrowing, favouriting, wishlisting). */
    data class Properties(val oldestFeatureEntityRemoteId: String?) : AccessProperties

    /** Offline access: how many downloads are allowed. */
    data class OfflineProperties(val maxDownloads: Int?) : AccessProperties

    /** The user profiles feature. */
    data class Profiles(val adultProfileCount: Int?, val childProfileCount: Int?) : AccessProperties
}
