/*
 * Supplies a fixed log message for skipping an already loaded file.
 */
package app.download4

internal object AlreadyLoadedSkipLog : (() -> Any) {
    override fun invoke() = "Skipping, file already been loaded"
}
