/*
 * Supplies the fixed log text for a progress update that can't be handled.
 */
package app.progress2

public object ProgressUpdateErrorMessage : Function0<String?> {
    override fun invoke(): String = "Unable to handle progress update"
}
