package app.archive

import app.zipinfo.ZipArchiveInformation

/** The serialized form of a ZIP index: the archive size it was made for and the index itself. */
data class ZipArchiveEnvelope(val zipMaxRangePosition: Long, val archiveInformation: ZipArchiveInformation)
