package app.zip

import storage.ByteStore

/**
 * Parses one central directory file header at the start of bytes. Any bytes after that header are
 * ignored.
 */
class ZipCentralDirectoryEntry(bytes: ByteArray) {
    val fileName: String
    val nextEntryOffset: Int
    val diskNumber: Int

    var compressionMethod = -1
    var chunkType = 0
    var relativeOffset: Long = 0
    var localHeaderOffset: Long = 0
    var chunkSize: Long = 0
    var compressedSize: Long = 0
    var uncompressedSize: Long = 0

    init {
        val byteStore = ByteStore(bytes)
        val secureField = byteStore.readInt(0)

        // Central directory file header signature
        if (secureField != 0x02014b50) {
            // Input that does not begin with the central directory signature is rejected.
            throw ZipResourceException(ZipErrorType.INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE, null)
        }

        // General purpose bit flag - bit 11 (utf-8 encoded file name)
        val generalPurposeBitFlag = byteStore.readUnsignedShort(0x08)
        val isUtf8EncodedFileName = generalPurposeBitFlag and 0x800 != 0

        diskNumber = byteStore.readUnsignedShort(0x0a)

        // Read but not used
        byteStore.readInt(16)

        // Compressed Size (only 32-bit value)
        compressedSize = byteStore.readInt(20).toUInt().toLong()

        // Uncompressed Size (only 32-bit value)
        uncompressedSize = byteStore.readInt(24).toUInt().toLong()

        // Length of filename
        val lengthOfFileName = byteStore.readUnsignedShort(28)

        // Start position of the filename
        val startPositionOfFileName = 46

        // Length of extra field
        val lengthOfExtraField = byteStore.readUnsignedShort(30)
        val offsetOfExtraField = startPositionOfFileName + lengthOfFileName

        // Length of comment (next entry offset)
        val lengthOfComment = byteStore.readUnsignedShort(32)
        // This counts only the variable parts, not the 46 fixed bytes. For example, a 10-byte name
        // with no extra field and no comment gives 10 + 46 = 56.
        nextEntryOffset = offsetOfExtraField + lengthOfExtraField + lengthOfComment

        // Relative Offset of Local File Header
        localHeaderOffset = byteStore.readInt(42).toUInt().toLong()

        // Filename
        val fileNameInByte = bytes.copyOfRange(
            startPositionOfFileName, startPositionOfFileName + lengthOfFileName
        )

        // Zip compression allows utf-8 encoded file names.
        fileName = if (isUtf8EncodedFileName) {
            fileNameInByte.decodeToString()
        } else {
            // Non-UTF-8 names are mapped byte by byte through the code page 437 table.
            fileNameInByte.map { CodePage437.CHARS[it.toInt() and 0xff].toChar() }.joinToString("")
        }

        // Extra Field
        var remainingLength = lengthOfExtraField
        var fieldOffset = offsetOfExtraField

        // Each extra record is a 4-byte id and size followed by dataSize bytes. The loop stops
        // when fewer than 4 bytes remain.
        while (remainingLength >= 4) {
            val headerId = byteStore.readUnsignedShort(fieldOffset)
            val dataSize = byteStore.readUnsignedShort(fieldOffset + 2)

            if (headerId == 0x0001) {
                var zip64Offset = fieldOffset + 4
                if (uncompressedSize == 0xFFFFFFFFL) {
                    uncompressedSize = byteStore.readLong(zip64Offset)
                    zip64Offset += 8
                }
                if (compressedSize == 0xFFFFFFFFL) {
                    compressedSize = byteStore.readLong(zip64Offset)
                    zip64Offset += 8
                }
                if (localHeaderOffset == 0xFFFFFFFFL) {
                    localHeaderOffset = byteStore.readLong(zip64Offset)
                }
            }

            fieldOffset += 4 + dataSize
            remainingLength -= 4 + dataSize
        }
    }
}
