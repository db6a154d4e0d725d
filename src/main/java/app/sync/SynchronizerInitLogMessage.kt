/*
 * Supplies the fixed log text announcing synchronizer initialisation as a lazily evaluated lambda.
 */
package app.sync

internal object SynchronizerInitLogMessage : () -> String {

    override fun invoke(): String {
        return "Initializing UserActionsSynchronizer"
    }
}
