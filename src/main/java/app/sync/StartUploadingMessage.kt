/*
 * Function object that returns a fixed log line when user actions uploading starts.
 */
package app.sync

object StartUploadingMessage : () -> Any {
    override fun invoke(): Any = "Starting user actions uploading"
}
