/*
 * A function object returning a fixed message, which is built only when invoked.
 */
package app.analytics.tracking

internal data object DpgInitLog : () -> String {
    override fun invoke() = "Initializing DPG EventTracker"
}
