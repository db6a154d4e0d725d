/*
 * Turns a serialized archive index into a ZipStreamProvider on the IO dispatcher. The index must
 * start with the 4-byte marker CZAI, then a version byte of 1, then Jackson JSON for a
 * ZipArchiveEnvelope, which is the layout ZipIndexEncoder writes. After decoding, the data source
 * size is checked against the envelope and the chunk chosen by archiveInfo.chunkNumber is fetched.
 * The provider is then built from that chunk, the archive information and the data source. Every
 * failure comes back as an Error result rather than a thrown exception.
 */
package app.zip

import android.util.Log
import app.archive.ZipArchiveEnvelope
import app.tagmanager.ByteArrays
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.toTelnetroException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import errors.ResourceProviderException.EncryptedContent.EncryptedContentHasInvalidVersionException
import errors.ResourceProviderException.EncryptedContent.EncryptedContentIsNotZipException
import errors.ResourceProviderException.EncryptedContent.EncryptedContentParseException
import errors.ResourceProviderException.ResourceStoredContentHasInvalidSizeException
import errors.ResourceProviderException.WrappedIoException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import range.ByteRange
import app.zipinfo.ZipArchiveInformation

/**
 * Creates a [ZipStreamProvider] from the serialized archive index in [encryptedZipData].
 */
internal suspend fun createZipProvider(
    dataSource: RandomAccessDataSource,
    encryptedZipData: ByteArray,
    zipSize: Int
): TelnetroResult<ZipStreamProvider> {
    return withContext(Dispatchers.IO) {
        try {
            // Make sure that the data array is longer than 5 bytes
            // - 4 bytes for the constant string
            // - 1 byte for the zip format version
            if (encryptedZipData.size <= 5) {
                // A size of exactly 5 is rejected too, since marker plus version would leave no
                // JSON body.
                throw EncryptedContentParseException(null)
            }

            // The data should start with "CZAI"
            val expectedStartFirstBytesInValue: ByteArray = ByteArrays.copyRange(0, encryptedZipData, 4)
            val expectedStartFirstBytesInString: String =
                expectedStartFirstBytesInValue.decodeToString()
            // The marker bytes are decoded as text and compared exactly, so any other prefix is
            // treated as not a zip index.
            val isContentZip: Boolean = expectedStartFirstBytesInString == "CZAI"

            if (!isContentZip) {
                throw EncryptedContentIsNotZipException(null)
            }

            // The zip format version should have the value of 1
            val zipVersion: Byte = encryptedZipData[4]
            if (zipVersion.toInt() != 1) {
                throw EncryptedContentHasInvalidVersionException(null)
            }

            // Everything from index 5 to the end of the array is the JSON body.
            val byteArrayValue: ByteArray =
                ByteArrays.copyRange(5, encryptedZipData, encryptedZipData.size)
            val objectMapperValue: ObjectMapper = jacksonObjectMapper()
            val archiveDecoded: ZipArchiveEnvelope =
                objectMapperValue.readValue(byteArrayValue)

            val encryptedZipSize: Int = zipSize
            val zipData: ZipArchiveInformation = archiveDecoded.archiveInformation

            // The stored content's length must equal zipMaxRangePosition from the index; otherwise
            // it is rejected as having the wrong size.
            if (dataSource.getSize() != archiveDecoded.zipMaxRangePosition) {
                throw ResourceStoredContentHasInvalidSizeException(null)
            }

            val chunks: List<ByteRange> = zipData.chunkRanges
            val chunkIndex: Int = zipData.archiveInfo.chunkNumber
            // A chunkNumber outside the range list throws here and ends up as an Error result.
            val chunk: ByteRange = chunks[chunkIndex]

            var rangeStart: Long = chunk.start
            var rangeEnd: Long = chunk.end
            val chunkData: ByteArray = dataSource.fetchChunk(rangeStart, rangeEnd)
            var chunkSize: Long = chunkData.size.toLong()
            val expectedChunkSize: Long = rangeEnd - rangeStart

            // A fetch that returns too many or too few bytes is only logged, not rejected, and the
            // provider is still built from the bytes that came back.
            if (chunkSize != expectedChunkSize) {
                val debugValue = "Expected RandomAccessDataSource.fetchChunk($rangeStart, $rangeEnd) to return $expectedChunkSize bytes of data. Actually got ${chunkData.size} bytes."
                // The message is logged only when the configured level's ordinal is at or below
                // that of ERROR.
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                    Log.e("TelnetroReaderFramework", debugValue)
                }
            }

            val zipProvider =
                ZipStreamProvider.ZipProviderFactory.createProvider(
                    chunkData,
                    zipData,
                    dataSource,
                    encryptedZipSize
                )

            TelnetroResult.Success(zipProvider)
        } catch (exception: Exception) {
            TelnetroResult.Error(
                WrappedIoException(exception).toTelnetroException()
            )
        }
    }
}
