/*
 * Builds, only when invoked, a log message counting the progresses the last synchronization added
 * or updated.
 */
package app.progress4

import no.rensavo.data.common.model.dto.ProgressDto

internal class LastSyncLog(private val lastProgresses: List<ProgressDto>) :
  Function0<Any?> {
  override fun invoke(): Any {
    return "Last progress synchronized, new/updated progresses: ${lastProgresses.size}"
  }
}
