/*
 * Builds, only when invoked, an error message with the entity id and type of one pending
 * dispatch's progress; ProgressDispatcher logs it when that record's result is Failed.
 */
package app.progress.dispatch

import app.progress.dispatch.pending.PendingDispatch

internal class ProgressDispatchErrorLog(private val dispatch: PendingDispatch) : Function0<String> {
    override operator fun invoke(): String {
        val progress = dispatch.progress
        return "Error while dispatching progress ${progress.entityId} (${progress.entityType})"
    }
}
