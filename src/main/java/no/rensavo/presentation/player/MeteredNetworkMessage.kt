/*
 * Returns a fixed message about an unconfirmed stream on a metered network, shared through a
 * single instance.
 */
package no.rensavo.presentation.player

class MeteredNetworkMessage : Function0<String> {
    override fun invoke() = "Unable to confirm stream on metered network: no action"
    companion object {
        val instance = MeteredNetworkMessage()
    }
}
