/*
 * Status and optional url of one track within a release, without user or file details.
 */
package app.entity

import app.catalog.DownloadStatus2

data class DownloadItemStatusRecord(
        @JvmField val releaseId: String,
        @JvmField val trackId: String,
        @JvmField val status: DownloadStatus2,
        @JvmField val url: String?
)
