/*
 * Logs that reading permission is being checked, then runs the tracker's concurrent permission
 * check with a block that only logs that reading is refused.
 */
package app.consumption

import app.dispatch.LogHelper

internal class ReadingPermissionReference(private val tracker: ConcurrentConsumptionTracker) {
    suspend operator fun invoke() {
        LogHelper.info(tracker, CheckingReadingMessage)
        tracker.checkConcurrentPermissionInternal {
            LogHelper.info(tracker, ConcurrentReadingNotAllowedMessage)
        }
    }
}
