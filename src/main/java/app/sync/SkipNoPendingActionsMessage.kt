/*
 * Fixed log text for skipping sync when no pending actions exist.
 */
package app.sync

object SkipNoPendingActionsMessage : () -> Any {
    override fun invoke(): Any = "Skipping user actions sync. User doesn't have pending actions to sync"
}
