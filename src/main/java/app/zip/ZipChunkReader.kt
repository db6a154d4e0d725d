/*
 * Reads byte ranges of a zip through a cache of fetched chunks. readRange checks the bounds first.
 * A request that lies fully inside one cached item is served by slicing that item; otherwise the
 * reader fetches from the data source, stores the result and slices from it. A small archive is
 * fetched whole on the first miss so that later reads come from the cache. ZipChunkIndex reads the
 * same list through cacheAlias.
 */
package app.zip

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.exception.toTelnetroException
import range.ByteRange
import app.zipinfo.ZipResourceProviderOptions

class ZipChunkReader(zipArchive: RandomAccessDataSource, options: ZipResourceProviderOptions) {
    val dataSource: RandomAccessDataSource
    val options: ZipResourceProviderOptions
    val cache = ArrayList<ChunkCacheItem>()
    /**
     * This refers to the same list object as cache, so items that readRange adds are visible
     * through it.
     */
    val cacheAlias: ArrayList<ChunkCacheItem>

    init {
        dataSource = zipArchive
        this.options = options
        cacheAlias = cache
    }

    fun readRange(start: Long, end: Long): TelnetroResult<UByteArray> {
        val sizeOfDisk = dataSource.getSize()
        val hasInvalidRangePool = start.toULong() >= end.toULong()
        // Ranges are end-exclusive. An empty or reversed range, or one that ends past the data
        // source size, is refused. For example, start 10 with end 10 fails, while start 0 with end
        // equal to the size passes.
        val hasInvaliOffsetsPool = hasInvalidRangePool || end.toULong() > sizeOfDisk.toULong()

        if (hasInvaliOffsetsPool) {
            val offsetsException = ZipResourceException(
                ZipErrorType.INVALID_START_END_OFFSETS,
                "start: ${start.toULong()}, end: ${end.toULong()}, sizeOfDisk: ${sizeOfDisk.toULong()}"
            )
            return TelnetroResult.Error(offsetsException)
        }

        // checks the cache if we have the requested data.
        val cachedChunkPool = cache.firstOrNull { it.range.start <= start && it.range.end >= end }
        if (cachedChunkPool != null) {
            val sliceStartPool = start - cachedChunkPool.range.start
            val sliceEndPool = end - cachedChunkPool.range.start
            val slicePool = cachedChunkPool.data.sliceArray(sliceStartPool.toInt() until sliceEndPool.toInt())
            return TelnetroResult.Success(slicePool)
        }

        val chunkDataPool: UByteArray
        val chunkStartPool: Long

        try {
            val chunkSizeByLargerPool = (options.chunkSize * 1.5).toULong()
            val hasLargeChunkPool = sizeOfDisk.toULong() < chunkSizeByLargerPool
            // If the size of the disk is lower than both 1.5 * chunkSize and
            // the max chunk size we fetch the complete disk.
            val hasSmallerDiskPool = options.maxChunkSize.toULong()
            val hasSmallerChunkPool = sizeOfDisk.toULong() < hasSmallerDiskPool
            // Example: chunkSize 1000 gives a threshold of 1500. With maxChunkSize 4000, a
            // 1200-byte source is fetched as 0 to 1200, while a 2000-byte source fetches only
            // start to end.
            val fetchRangeStartPool = if (hasLargeChunkPool && hasSmallerChunkPool) 0L else start
            val fetchRangeEndPool = if (hasLargeChunkPool && hasSmallerChunkPool) sizeOfDisk else end

            val fetchedCachedChunkPool = dataSource.fetchChunk(fetchRangeStartPool, fetchRangeEndPool)
            chunkDataPool = fetchedCachedChunkPool.toUByteArray()
            chunkStartPool = fetchRangeStartPool

            val cacheItemPool = ChunkCacheItem(
                ByteRange(
                    start = fetchRangeStartPool, end = fetchRangeEndPool
                ), data = chunkDataPool
            )

            cache.add(cacheItemPool)

        } catch (e: Exception) {
            // A failed fetch adds nothing to the cache.
            return TelnetroResult.Error(e.toTelnetroException())
        }

        val sliceStartPool = start - chunkStartPool
        val sliceEndPool = end - chunkStartPool
        return TelnetroResult.Success(chunkDataPool.sliceArray(sliceStartPool.toInt() until sliceEndPool.toInt()))
    }
}
