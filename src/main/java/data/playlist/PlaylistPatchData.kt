/*
 * Carries an optional new title and track id list, both null by default.
 */
package data.playlist

data class PlaylistPatchData(
  val title: String? = null,
  val trackIds: List<String>? = null,
)
