package app.zipinfo

/** One entry of a ZIP archive: its chunks and where its local header lies within the first of them. */
data class ZipEntryInfo(
    val compressedSize: Long,
    val compressionMethod: Int,
    val chunkSize: Int,
    val chunkCount: Int,
    val encodedPath: String,
    val firstChunkIndex: Int,
    val offset: Int,
    val uncompressedSize: Long,
)
