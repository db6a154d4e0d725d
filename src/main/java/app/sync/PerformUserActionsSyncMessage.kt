/*
 * Function object that returns a fixed log line announcing a user actions sync.
 */
package app.sync

object PerformUserActionsSyncMessage : () -> Any {
    override fun invoke(): Any = "Performing user actions sync"
}
