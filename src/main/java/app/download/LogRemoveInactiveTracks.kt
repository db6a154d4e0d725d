/*
 * Log message supplier for a failed removal of inactive downloaded tracks; its text is fixed.
 */
package app.download

internal object LogRemoveInactiveTracks : (() -> String) {
    override fun invoke(): String = "Unable to remove inactive downloaded tracks"
}
