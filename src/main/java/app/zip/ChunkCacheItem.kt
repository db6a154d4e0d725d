/*
 * Pairs a fetched byte range with its bytes for ZipChunkReader's cache.
 */
package app.zip

import range.ByteRange

data class ChunkCacheItem(val range: ByteRange, val data: UByteArray)
