/*
 * Plain pair of a seriesId and a releaseNumber, both nullable.
 */
package app.entity

data class SeriesEntryRecord(@JvmField val seriesId: String?, @JvmField val releaseNumber: Int?)
