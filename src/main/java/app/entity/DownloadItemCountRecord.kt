/*
 * Pairs a release id with an integer track count.
 */
package app.entity

data class DownloadItemCountRecord (
        @JvmField val releaseId: String,
        @JvmField val trackCount: Int
)
