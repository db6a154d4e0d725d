/*
 * Decides whether a release can be watched from its feature flags: online access alone is enough,
 * while offline access also needs a completed download.
 */
package app.release

import app.catalog.DownloadStatus

internal class AccessibleStatusContinuation(
    private val contentFeatures: List<app.entity.ApiResponse>,
    private val downloadStatus: DownloadStatus
) {
    suspend operator fun invoke(): Boolean {
        // A flag missing from the list counts as disabled.
        val canWatchOnline = contentFeatures.firstOrNull { it.name == "online_access" }?.enabled ?: false
        val canWatchOffline = contentFeatures.firstOrNull { it.name == "offline_access" }?.enabled ?: false

        // Determine if watching is allowed
        return canWatchOnline || (canWatchOffline && downloadStatus == DownloadStatus.COMPLETED)
    }
}
