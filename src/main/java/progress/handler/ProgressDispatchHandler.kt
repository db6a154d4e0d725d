/*
 * Passes each received progress update to the dispatcher's controller, which queues it
 * asynchronously.
 */
package progress.handler

import app.model.Progress
import sdk.progresssync.dispatcher.ProgressSyncDispatcher
import kotlinx.coroutines.launch
import receiver.ProgressReceiver

/** Объект, который передаёт прогресс в [ProgressSyncDispatcher]. Реализует [ProgressReceiver]. */
public class ProgressDispatchHandler(
    private val dispatcher: ProgressSyncDispatcher
) : ProgressReceiver {

    override fun onProgress(progress: Progress, userId: String) {

        val dispatchInteractor = dispatcher.controllerHolder.value

        // onProgress returns without waiting, and the enqueue runs inside the controller's own
        // coroutine scope.
        dispatchInteractor.scope.launch {
            dispatchInteractor.enqueue(
                progress = progress,
                userId = userId
            )
        }
    }
}
