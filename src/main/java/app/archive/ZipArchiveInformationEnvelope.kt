package app.archive

import app.zipinfo.ZipArchiveInformation

/**
 * Container for a ZIP file size in bytes and its archive information.
 */
data class ZipArchiveInformationEnvelope(
    val zipArchiveSize: Long,
    val zipArchiveInformation: ZipArchiveInformation,
)
