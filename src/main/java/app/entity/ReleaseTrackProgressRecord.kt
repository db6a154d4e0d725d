/*
 * Plain pair of a releaseId with its track MediaProgressEntity.
 */
package app.entity

data class ReleaseTrackProgressRecord(@JvmField val releaseId: String, @JvmField val trackProgress: MediaProgressEntity)
