package app.zipinfo

import range.ByteRange

/** The chunk holding the central directory, its range within that chunk and the SHA-1 digest of its bytes. */
data class ZipArchiveInfo(val chunkNumber: Int, val range: ByteRange, val digest: String)
