package app.zip

/** Why a ZIP archive could not be read; code is the error type reported with the exception. */
enum class ZipErrorType(@JvmField val code: String) {
    INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE("invalidCentralDirectoryFileHeaderSignature"),
    INVALID_START_END_OFFSETS("invalidStartEndOffsets"),
    END_OF_CENTRAL_DIRECTORY_SIGNATURE_NOT_FOUND("endOfCentralDirectorySignatureNotFound"),
    MULTI_VOLUME_ZIP_UNSUPPORTED("multiVolumeZipUnsupported"),
}
