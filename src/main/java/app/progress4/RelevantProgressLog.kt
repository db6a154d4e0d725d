/*
 * Builds, only when invoked, a log message saying a local progress is relevant.
 */
package app.progress4

import app.entity.MediaProgressEntity

private class RelevantProgressLog(private val progress: MediaProgressEntity) : Function0<Any?> {
  override fun invoke(): Any {
    return "Local progress is relevant: $progress"
  }
}
