package app.catalog

/** One track download in the queue: the release (group), the track and the user (variant) it is for. */
data class DownloadCallback(val groupId: String, val trackId: String, val variantId: String) {
    val releaseId: String get() = groupId
    val userId: String get() = variantId
}
