package app.reader.font

import com.telnetro.readingsystem.base.EncryptionMethod
import app.encryption.model.XmlEncryptionEntry
import app.crypto.sha1Digest
import resource.ResourceMetadata

/**
 * Obfuscation method for fonts using the IDPF font obfuscation.
 *
 * @param uniqueIdentifier The publication's unique identifier, used to derive the obfuscation key.
 */
public class IdpfFontObfuscation(uniqueIdentifier: String) : EncryptionMethod {
    private val obfuscationKey: String = uniqueIdentifier

    /**
     * The name of the obfuscation method.
     */
    override val name: String
        get() = "http://www.idpf.org/2008/embedding"

    /**
     * Remove obfuscation for font obfuscated using the IDPF obfuscation method.
     *
     * @param encryptedBytes All the obfuscated bytes.
     * @param encryptedResourceMetadata Metadata for the data being obfuscated.
     * @param xmlEncryptionEntry XML encryption information for the obfuscated resource.
     */
    override fun decrypt(
        encryptedBytes: ByteArray,
        encryptedResourceMetadata: ResourceMetadata,
        xmlEncryptionEntry: XmlEncryptionEntry
    ): ByteArray {

        val obfuscationFirstNBytes = 1040

        // The obfuscation key is a digest of the unique identifier. The first 1040 bytes of the resource are
        // XOR-ed with the key by position, starting over at the first byte of the key when needed.
        // Applying the same XOR again on the first 1040 bytes removes the obfuscation.

        // Space, tab, carriage return and newline are removed from the identifier before it is hashed.
        val removeCharactersFromObfuscationKey = setOf(0x20.toChar(), 0x09.toChar(), 0x0D.toChar(), 0x0A.toChar())
      // Whitespace is stripped on every decrypt call, so the stored identifier keeps its
      // whitespace.
      val obfuscationKey = obfuscationKey.filterNot { removeCharactersFromObfuscationKey.contains(it) }

        val key = obfuscationKey.toByteArray(Charsets.UTF_8).sha1Digest()
        val keySizeInBytes = key.size

        var updatedBytes = ByteArray(0)
        // Input shorter than 1040 bytes is XOR-ed in full, and an empty input gives an empty
        // result.
        val lengthOfByteArrayToObfuscate = minOf(obfuscationFirstNBytes, encryptedBytes.size)
        updatedBytes = (0 until lengthOfByteArrayToObfuscate).fold(updatedBytes) { bytesSoFar, byteIndex ->

            val keyIndex = byteIndex % keySizeInBytes
            // The key repeats by position. With a 20-byte key, byte 25 uses key byte 5.
            val xor = encryptedBytes[byteIndex].toInt() xor key[keyIndex].toInt()
            return@fold bytesSoFar + (xor.toByte())
        }

        if (lengthOfByteArrayToObfuscate < encryptedBytes.size) {
            val restOfBytes = encryptedBytes.copyOfRange(lengthOfByteArrayToObfuscate, encryptedBytes.size)

            return updatedBytes + restOfBytes
        } else {
            return updatedBytes
        }
    }
}
