/*
 * Message supplier logged when online access is disabled and offline access isn't enabled.
 */
package app.config

internal object OnlineAndOfflineForbiddenMessage : () -> Any {
    override fun invoke() = "Can't fetch stream: Online access and Offline access are forbidden"
}
