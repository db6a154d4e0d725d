package app.zip

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.toTelnetroException

/** Where the central directory of a ZIP archive lies and how many entries it holds. */
interface ZipEndLocator {
    fun size(): Long
    fun centralDirectoryOffset(): Long
    fun centralDirectorySize(): Long
}

/** Reads little-endian unsigned fields of ZIP records. */
@OptIn(ExperimentalUnsignedTypes::class)
class ZipRecordReader(private val bytes: UByteArray) {
    fun readUInt16(offset: Int): Int = bytes[offset].toInt() or (bytes[offset + 1].toInt() shl 8)

    fun readUInt32(offset: Int): Long = readUInt16(offset).toLong() or (readUInt16(offset + 2).toLong() shl 16)

    fun readUInt64(offset: Int): Long = readUInt32(offset) or (readUInt32(offset + 4) shl 32)
}

/** The end of central directory record (signature 0x06054b50), with the Zip64 locator found before it, if any. */
@OptIn(ExperimentalUnsignedTypes::class)
class ZipEndRecord(zipBytes: UByteArray, val zip64: Zip64EndRecord?) : ZipEndLocator {
    val reader = ZipRecordReader(zipBytes)

    override fun size(): Long = reader.readUInt16(10).toLong()
    override fun centralDirectorySize(): Long = reader.readUInt32(12)
    override fun centralDirectoryOffset(): Long = reader.readUInt32(16)
}

/** The Zip64 end of central directory locator (signature 0x07064b50). */
@OptIn(ExperimentalUnsignedTypes::class)
class Zip64EndRecord(zipBytes: UByteArray) {
    val reader = ZipRecordReader(zipBytes)

    /** Reads the Zip64 end of central directory record the locator points at. */
    fun readEndLocator(endOfCentralDirectoryReader: ZipChunkReader): TelnetroResult<ZipEndLocator> {
        val offset = reader.readUInt64(8)
        return when (val result = endOfCentralDirectoryReader.readRange(offset, offset + 56)) {
            is TelnetroResult.Error -> result
            is TelnetroResult.Success -> runCatching {
                val record = ZipRecordReader(result.data)
                if (record.readUInt32(0) != 0x06064b50L) {
                    throw ZipResourceException(ZipErrorType.END_OF_CENTRAL_DIRECTORY_SIGNATURE_NOT_FOUND, "Invalid Zip64 end of central directory record")
                }
                TelnetroResult.Success(object : ZipEndLocator {
                    override fun size(): Long = record.readUInt64(32)
                    override fun centralDirectorySize(): Long = record.readUInt64(40)
                    override fun centralDirectoryOffset(): Long = record.readUInt64(48)
                })
            }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
        }
    }
}
