/*
 * Supplies the error logged when a record is not accepted, which ends the dispatch loop.
 */
package app.progress.dispatch

internal object UnsuccessfulDispatchLog : Function0<String> {
    override operator fun invoke(): String = "Dispatch client reported unsuccessful dispatch"
}
