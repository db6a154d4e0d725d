/*
 * Supplies the message logged when commitProgress turns off periodic progress dispatch.
 */
package app.progress.sync

internal object LogPeriodicDisabled : () -> Any {
    override fun invoke(): Any {
        return "Disabled periodic dispatch"
    }
}
