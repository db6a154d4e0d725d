package progress.handler

import app.model.Progress
import dispatcher.ProgressDispatcher
import kotlinx.coroutines.launch
import receiver.ProgressReceiver

/** Объект, который передаёт прогресс в [ProgressDispatcher]. Реализует [ProgressReceiver]. */
public class ProgressDispatchHandler(
    private val dispatcher: ProgressDispatcher
) : ProgressReceiver {

    override fun onProgress(progress: Progress, userId: String) {

        val dispatchInteractor = dispatcher.dispatchInteractor.value

        // Enqueueing runs in the interactor's coroutine scope, so onProgress returns before the
        // progress is queued, and failures surface in that scope, not to the caller.
        dispatchInteractor.coroutineScope.launch {
            dispatchInteractor.enqueue(
                progress = progress,
                userId = userId
            )
        }
    }
}
