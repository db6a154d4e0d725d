/*
 * Decrypts AES-CTR data in place from any byte offset of the stream. The constructor turns the
 * offset into a block counter, builds the IV for that block, and discards the keystream bytes that
 * come before the offset. xorKeystream then carries cipher state and leftover keystream between
 * calls, so successive calls must cover consecutive stream bytes.
 */
package app.crypto

import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.ShortBufferException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
* AES CTR decryptor that can handle byte offset into the stream.
*
* Thread Safety: **Not** Thread-safe. Only one thread at a time should use the decryptor.
*/
class AesCtrDecryptor(
    key: ByteArray,
    val ivParamSpec: IvParameterSpec,
    offset: Long
) {
    companion object
    {
        const val TRANSFORMATION = "AES/CTR/NoPadding"
    }

    val blockSize: Int
    val initialCounter: Long
    val keystream: ByteArray
    /**
     * Count of unused keystream bytes at the tail of keystream; the next one is at index blockSize
     * - keystreamRemaining.
     */
    var keystreamRemaining: Int = 0
    val nonceSize: Int
    /**
     * Never written after allocation, so it only supplies zero bytes for completing a held-back
     * block.
     */
    val partialBlock: ByteArray
    val cipher: Cipher

    init
    {
        try
        {
            cipher = Cipher.getInstance(TRANSFORMATION)
            blockSize = cipher.blockSize
            nonceSize = blockSize / 2
            initialCounter = readInitialCounter()

            val counter = offset / blockSize

            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key, "AES"),
                IvParameterSpec(counterBlock(counter))
            )

            partialBlock = ByteArray(blockSize)
            keystream = ByteArray(blockSize)

            // With 16-byte blocks, offset 37 gives counter 2 and 5 missed bytes; these are
            // decrypted into a throwaway buffer so that the next byte returned is stream byte 37.
            val missedBytes = (offset % blockSize).toInt()
            if (missedBytes != 0)
            {
                xorKeystream(0, ByteArray(missedBytes), missedBytes)
            }
        }
        catch (e: NoSuchAlgorithmException)
        {
            throw RuntimeException(e)
        }
        catch (e: NoSuchPaddingException)
        {
            throw RuntimeException(e)
        }
        catch (e: InvalidKeyException)
        {
            throw RuntimeException(e)
        }
        catch (e: InvalidAlgorithmParameterException)
        {
            throw RuntimeException(e)
        }
    }

    fun readInitialCounter(): Long
    {
        return ByteBuffer.allocate(nonceSize)
            .put(ivParamSpec.iv, blockSize / 2, nonceSize)
            .getLong(0)
    }

    /**
     * Keeps the first half of the IV and writes initialCounter + counter as a big-endian Long; the
     * sum wraps at the 64-bit limit and never changes the nonce half.
     */
    fun counterBlock(counter: Long): ByteArray
    {
        return ByteBuffer.allocate(blockSize)
            .put(ivParamSpec.iv, 0, nonceSize)
            .putLong(initialCounter + counter)
            .array()
    }

    fun xorKeystream(start: Int, data: ByteArray, length: Int)
    {
        var startTemp = start
        var lengthTemp = length
        var offset = start

        do
        {
            // Leftover keystream is spent byte by byte first; once it runs out, the remaining
            // bytes go to the cipher in one update and the method returns.
            if (keystreamRemaining <= 0)
            {
                val processed = try { cipher.update(data, startTemp, lengthTemp, data, offset) }
                catch (e: ShortBufferException) { throw RuntimeException(e) }
                if (lengthTemp != processed)
                {
                    // The cipher holds back an incomplete block; completing it with zeros yields the
                    // pending output plus the keystream left over for the next call.
                    val buffered = lengthTemp - processed
                    offset += processed
                    // Example: 37 bytes with 32 processed leave 5 buffered; 11 zeros complete the
                    // block, whose first 5 output bytes are plaintext and whose last 11 are kept
                    // as keystream.
                    keystreamRemaining = blockSize - buffered

                    try { cipher.update(partialBlock, 0, keystreamRemaining, keystream, 0) }
                    catch (e: ShortBufferException) { throw RuntimeException(e) }

                    for (i in 0 until buffered)
                    {
                        data[offset++] = keystream[i]
                    }
                }
                return
            }
            data[offset++] = (data[startTemp++].toInt() xor keystream[blockSize - keystreamRemaining--].toInt()).toByte()
        } while (--lengthTemp != 0)
    }
}
