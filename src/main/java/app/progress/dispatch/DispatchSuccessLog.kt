/*
 * Supplies the verbose message logged when a pending record comes back Ready.
 */
package app.progress.dispatch

internal object DispatchSuccessLog : Function0<String> {
    override operator fun invoke(): String = "Progress dispatch successfully done"
}
