package app.progress.sync

import kotlinx.coroutines.CoroutineScope
import progress.ProgressEventType

/** The periodic commit: the position reached one dispatch interval after the anchor. */
internal suspend fun DefaultPlayerProgressDispatcher.periodicDispatch(scope: CoroutineScope, position: Long) =
    commitProgress(scope, ProgressEventType.PERIODIC, null, position)
