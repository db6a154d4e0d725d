package app.sync

import app.dispatch.LogHelper
import app.dispatch.verbose
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a user actions sync for the signed-in user each time the synchronizer asks for one: once at
 * start (the trigger flow replays its first event), then whenever its timer ends. Without a user
 * nothing is synced and the timer is started again.
 */
class ObserveSyncTriggersCoroutine(
    private val synchronizer: SyncRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        synchronizer.syncEvents.collect {
            val userId = synchronizer.currentUserId()
            if (userId == null) {
                // Signed out: try again when the timer ends.
                withContext(Dispatchers.Main) { synchronizer.resetTimer() }
                return@collect
            }
            synchronizer.verbose(PerformUserActionsSyncMessage)
            try {
                SyncUserActionsCoroutine(synchronizer, userId)(scope)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed sync is logged; the next trigger tries again.
                LogHelper.errorWithThrowable(synchronizer, e, null) { "User actions sync failed" }
            }
        }
    }
}
