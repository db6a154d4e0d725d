/*
 * Function object that returns a fixed log line after a successful push.
 */
package app.sync

object PushSuccessMessage : () -> Any {
    override fun invoke(): Any = "User actions pushed successfully"
}
