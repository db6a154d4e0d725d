/*
 * Supplies a failure message for a local progress save missing one of two position fields.
 */
package app.progress.dispatch

internal object SelectorRatioMissingLog : Function0<String> {
    override operator fun invoke(): String = "Local progress save failed: selectorPosition or positionRatio is null"
}
