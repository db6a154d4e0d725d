/*
 * Supplies, on demand, the message for encrypted content that has no decryptor factory.
 */
package reader.telnetro

internal class EncryptedNoDecryptorMessage : () -> Any {
    override fun invoke(): Any {
        return "The content type is encrypted but the decryptor factory is not provided"
    }
}
