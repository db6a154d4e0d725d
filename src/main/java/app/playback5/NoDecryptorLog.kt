/*
 * A fixed log message saying an encrypted local item has no decryptor factory.
 */
package app.playback5

import player.SourceType as PlayerType

object NoDecryptorLog : Function0<Any> {
    override fun invoke() = "No Decryptor factory specified for ${PlayerType.LOCAL_ENCRYPTED} item"
}
