/*
 * Returns a fixed log message about resetting state after all downloads are removed.
 */
package app.reader3

internal object ResetAfterAllRemovalMessage : Function0<String> {
    override fun invoke(): String = "Resetting publication state after all downloads removal"
}
