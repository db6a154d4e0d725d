/*
 * Builds, only when invoked, a log message naming an entity type that last-progress resolution
 * does not support.
 */
package app.progress4

import app.entity.MediaProgressEntity

internal class UnsupportedTypeLog(private val progress: MediaProgressEntity) : Function0<Any?> {
  override fun invoke(): Any {
    return "Unable to resolve last progress, entity type is not supported: ${progress.entityType}"
  }
}
