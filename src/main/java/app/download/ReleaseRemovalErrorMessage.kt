/*
 * A no-argument function returning one fixed message string per call.
 */
package app.download

internal object ReleaseRemovalErrorMessage : Function0<String> {
    override fun invoke() = "Unable to remove release"
}
