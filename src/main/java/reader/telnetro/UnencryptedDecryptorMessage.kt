/*
 * Supplies the message for unencrypted content that was given a decryptor factory anyway.
 */
package reader.telnetro

internal object UnencryptedDecryptorMessage : () -> Any {
    override fun invoke(): Any {
        return "The content type is unencrypted, but decryptor factory is provided"
    }
}
