/*
 * Reports whether loading a release succeeded or failed with a DataSourceError, keyed by release
 * id; toString prints short Success or Error labels.
 */
package app.playback.progress

import app.error2.DataSourceError

interface ReleaseLoadResult {

  data class ReleaseLoadSuccess(val releaseId: String) : ReleaseLoadResult {
    override fun toString(): String = "Success(releaseId=$releaseId)"
  }

  data class ReleaseLoadError(val releaseId: String, val error: DataSourceError) : ReleaseLoadResult {
    override fun toString(): String = "Error(releaseId=$releaseId, error=$error)"
  }
}
