/*
 * Serializes a ZipArchiveEnvelope into the index layout that createZipProvider parses. That layout
 * is the UTF-8 marker CZAI, then a version byte of 1, then the envelope as Jackson JSON.
 */
package app.zip

import app.archive.ZipArchiveEnvelope
import app.tagmanager.ByteArrays
import com.telnetro.readingsystem.exception.TelnetroException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class ZipIndexEncoder(archive: ZipArchiveEnvelope) {
    val encodedData: ByteArray

    init {
        val iconStart = ByteArray(0)
        val stringByteEncodePool = "CZAI"
        val zipArchiveIconPool = ByteArrays.concat(iconStart, stringByteEncodePool.toByteArray(Charsets.UTF_8))
        val zipVersionPool: Byte = 1

        // Copy the array and add one more element for zipVersion
        val poolArrayCopy = zipArchiveIconPool.copyOf(zipArchiveIconPool.size + 1)
        // The extra slot after the marker receives the version byte.
        poolArrayCopy[zipArchiveIconPool.size] = zipVersionPool

        try {
            val dataByteConcatPool = ByteArrays.concat(poolArrayCopy, jacksonObjectMapper().writeValueAsBytes(archive))
            encodedData = dataByteConcatPool
        } catch (e: Exception) {
            // Serialization failures surface as a TelnetroException with a generic message, and
            // the caught exception is not passed on.
            throw TelnetroException("Unexpected encoding error")
        }
    }
}
