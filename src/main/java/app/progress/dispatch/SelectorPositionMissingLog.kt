/*
 * Supplies a failure message for a local progress save missing one of three position fields.
 */
package app.progress.dispatch

internal object SelectorPositionMissingLog : Function0<String> {
    override operator fun invoke(): String = "Local progress save failed: either selectorPosition, positionRatio, positionType is null"
}
