package app.zipinfo

import range.ByteRange

/** The index of a ZIP archive: the chunks it is read in, where its central directory lies and its entries. */
data class ZipArchiveInformation(
    val chunkRanges: List<ByteRange>,
    val archiveInfo: ZipArchiveInfo,
    val entries: List<ZipEntryInfo>,
)
