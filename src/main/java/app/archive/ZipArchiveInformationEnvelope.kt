package app.archive

/**
 * Container for a ZIP file size in bytes and its archive information.
 */
data class ZipArchiveInformationEnvelope(
    val zipArchiveSize: Long,
    val zipArchiveInformation: ZipArchiveInformation,
)
