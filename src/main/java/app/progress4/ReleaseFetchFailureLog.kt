/*
 * Builds, only when invoked, a log message saying release data could not be fetched for a
 * progress.
 */
package app.progress4

import app.entity.MediaProgressEntity

internal class ReleaseFetchFailureLog(private val progress: MediaProgressEntity) :
  Function0<Any?> {
  override operator fun invoke(): Any {
    return "Unable to fetch release data for last progress $progress"
  }
}
