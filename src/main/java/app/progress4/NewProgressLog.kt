/*
 * Builds, only when invoked, a log message announcing a progress entity ready for submission.
 */
package app.progress4

import app.entity.MediaProgressEntity

internal class NewProgressLog(private val progress: MediaProgressEntity) : Function0<Any?> {
  override fun invoke(): Any {
    return "New progress is ready for submission: $progress"
  }
}
