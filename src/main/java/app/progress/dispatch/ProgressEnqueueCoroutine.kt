/*
 * Saves one offered progress for its session id through the controller's store, then asks the
 * controller's scheduler to schedule a dispatch, logging each step; the save comes first so the
 * scheduled work can find the record.
 */
package app.progress.dispatch

import app.dispatch.LogHelper
import app.model.Progress
import app.progresssync2.OfferedScheduleLog
import kotlinx.coroutines.CoroutineScope

internal class ProgressEnqueueCoroutine(
    private val controller: DispatchController,
    private val progress: Progress,
    private val sessionId: String,
) {
    suspend fun enqueue(scope: CoroutineScope) {
        LogHelper.info(scope) { "Handling offered progress ${progress.entityType}: ${progress.entityId}" }
        controller.store.syncProgress(progress, sessionId)
        LogHelper.info(controller.queue, OfferedScheduleLog)
        controller.queue.scheduleDispatch()
    }
}
