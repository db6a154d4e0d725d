/*
 * Message supplier logged when online access is disabled but offline access is enabled.
 */
package app.config

internal object OnlineForbiddenMessage : () -> Any {
    override fun invoke() = "Can't fetch stream: Online access is forbidden, Offline access is allowed"
}
