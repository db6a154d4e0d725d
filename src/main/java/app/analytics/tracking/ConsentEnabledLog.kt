/*
 * A function object returning a fixed message, which is built only when invoked.
 */
package app.analytics.tracking

internal data object ConsentEnabledLog : () -> String {
    override fun invoke() = "Analytics consent is enabled"
}
