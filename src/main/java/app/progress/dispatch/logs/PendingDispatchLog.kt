package app.progress.dispatch.logs

import app.progress.dispatch.pending.PendingDispatch

/** Names the pending record being sent (kind 1) or skipped (any other kind). */
internal class PendingDispatchLog(private val dispatch: PendingDispatch, private val kind: Int) : () -> String {
    override fun invoke(): String {
        val progress = dispatch.progress
        val what = if (kind == 1) "Dispatching" else "Skipping"
        return "$what pending progress ${progress.entityId} (${progress.entityType})"
    }
}
