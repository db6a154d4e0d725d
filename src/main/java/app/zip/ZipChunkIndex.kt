/*
 * Builds the chunk layout of a zip from its central directory bytes. It hashes those bytes into a
 * hex digest, parses as many entries as the end locator reports, and sorts them by local header
 * offset. It then sets each entry's on-disk span and groups entries into ZipDataChunkConfiguration
 * ranges. Entries that start inside the reader's single cached range share one chunk. Other
 * entries are packed into the open chunk while it stays below options.chunkSize, or are split into
 * pieces no larger than maxChunkSize. It reads the ZipChunkReader cache, so that cache must
 * already be filled when this is built.
 */
package app.zip

import app.crypto.sha1Digest
import app.zipinfo.ZipResourceProviderOptions

class ZipChunkIndex(
    val options: ZipResourceProviderOptions,
    val data: ByteArray,
    val entries: ZipEndLocator,
    chunkReader: ZipChunkReader
) {
    /**
     * Entries are kept in parse order and then re-sorted by local header offset. entriesByName
     * maps each name to its entry, and a later duplicate name replaces the earlier one while both
     * stay in chunks.
     */
    val chunks = ArrayList<ZipCentralDirectoryEntry>()
    val chunkConfigs = ArrayList<ZipDataChunkConfiguration>()
    val entriesByName = LinkedHashMap<String, ZipCentralDirectoryEntry>()
    val digest: String
    /**
     * currentOffset is the cursor into data for the next entry. nextChunkIndex is the index that
     * the next new chunk configuration receives.
     */
    var currentOffset = 0
    var firstChunkAssigned = false
    var nextChunkIndex = 0

    init {
        // The entry count comes from the end locator, not from scanning the data.
        val offsetToCentralDirectoryPool = entries.size().toInt()

        val dataPool = ByteArray(data.size)
        System.arraycopy(data, 0, dataPool, 0, data.size)

        // Digest of the central directory data.
        val byteToHashPool = dataPool
        // The digest covers the whole central directory and is rendered as two lowercase hex
        // digits per byte.
        val hashedZipDataPool = byteToHashPool.sha1Digest()
        digest = hashedZipDataPool.joinToString("") { "%02x".format(it) }

        // Parse each central directory entry.
        for (i in 0 until offsetToCentralDirectoryPool) {
            var endOffsetPool = data.size
            // Each slice runs from the cursor to the end of data. The entry reads only its own
            // header and reports its total length as nextEntryOffset, which is 46 fixed bytes plus
            // the name, extra field and comment; that value advances the cursor.
            val dataArraySlicePool = data.copyOfRange(currentOffset, endOffsetPool)
            val centralDirectoryEntryPool = ZipCentralDirectoryEntry(dataArraySlicePool)
            chunks.add(centralDirectoryEntryPool)
            entriesByName[centralDirectoryEntryPool.fileName] = centralDirectoryEntryPool
            currentOffset += centralDirectoryEntryPool.nextEntryOffset
        }

        // Sort the entries by their local header offset.
        if (chunks.size > 1) {
            chunks.sortWith(compareBy<ZipCentralDirectoryEntry> { it.localHeaderOffset })
        }

        var currentChunkConfig: ZipDataChunkConfiguration? = null
        // singleOrNull yields null unless the reader cache holds exactly one item, so the
        // cached-range grouping below applies only in that case.
        val firstCacheItemPool = chunkReader.cacheAlias.singleOrNull()
        val cacheRangePool = firstCacheItemPool?.range

        // Calculate the size of each entry and assign it to a data chunk.
        for (i in chunks.indices) {
            val entry = chunks[i]
            var nextEntryOffset: Long
            if (i < chunks.size - 1) {
                val nextEntry = chunks[i + 1]
                nextEntryOffset = nextEntry.localHeaderOffset
            } else {
                // The last entry extends up to the start of the central directory. Each span
                // therefore runs from one local header to the next.
                nextEntryOffset = entries.centralDirectoryOffset()
            }

            val chunkSizeWithinCompressedZip = nextEntryOffset - entry.localHeaderOffset
            entry.chunkSize = chunkSizeWithinCompressedZip

            // Offsets are compared as unsigned values, with the range end exclusive.
            if (cacheRangePool != null && entry.localHeaderOffset.toULong() >= cacheRangePool.start.toULong() &&
                entry.localHeaderOffset.toULong() < cacheRangePool.end.toULong()) {
                // The entry starts within the cached range.
                if (!firstChunkAssigned) {
                    // Every entry that starts inside the cached range shares the one chunk
                    // covering the whole range. Their relative offsets are measured from the range
                    // start.
                    firstChunkAssigned = true

                    // The index of the chunk
                    val chunkIndexWithinCompressedChunk = nextChunkIndex++
                    // The offset of the cached range.
                    val compressedChunkOffset = cacheRangePool.start

                    // The size of the cached range.
                    val compressedChunkSizeWithinChunk = cacheRangePool.end - cacheRangePool.start

                    currentChunkConfig = ZipDataChunkConfiguration(
                        chunkIndexWithinCompressedChunk,
                        compressedChunkOffset,
                        compressedChunkSizeWithinChunk
                    )
                    chunkConfigs.add(currentChunkConfig)
                } else {
                    currentChunkConfig = chunkConfigs.last()
                }

                // compressionMethod holds the chunk index, and chunkType holds the number of
                // chunks the entry uses, which is 1 here.
                entry.compressionMethod = currentChunkConfig.index
                entry.relativeOffset = entry.localHeaderOffset - currentChunkConfig.offset
                entry.chunkType = 1.toByte().toInt()
                // This is cleared so the next entry outside the cache starts a fresh chunk instead
                // of packing onto the cached one.
                currentChunkConfig = null
            } else {
                var added = false
                if (currentChunkConfig != null) {
                    val currentChunkConfigSizePool = currentChunkConfig.size
                    // Example: with chunkSize 100, an open chunk of 60 and an entry spanning 30,
                    // the total of 90 is below 100. The entry goes at relative offset 60 and the
                    // chunk grows to 90. An entry spanning 40 would reach 100 and start a new
                    // chunk instead.
                    val combinedSizePool = currentChunkConfigSizePool + chunkSizeWithinCompressedZip
                    // The entry is placed within the same chunk if below the chunkSize.
                    if (combinedSizePool < options.chunkSize) {
                        entry.compressionMethod = currentChunkConfig.index
                        entry.relativeOffset = currentChunkConfigSizePool
                        entry.chunkType = 1.toByte().toInt()
                        currentChunkConfig.size = combinedSizePool
                        added = true
                    }
                }
                if (!added) {
                    var offset = entry.localHeaderOffset
                    // A new chunk run starts at the entry's local header, and compressionMethod is
                    // the index of its first chunk.
                    entry.compressionMethod = nextChunkIndex
                    entry.relativeOffset = 0
                    var chunkSize = chunkSizeWithinCompressedZip
                    // The entry is in one chunk, or multiple chunks within maxChunk.
                    while (chunkSize.toInt() > 0) {
                        // Example: an entry spanning 250 with maxChunkSize 100 yields chunks of
                        // 100, 100 and 50 at consecutive indices, and chunkType ends at 3. A span
                        // of 0 creates no chunk and leaves chunkType at 0.
                        val singeChunkSize = minOf(chunkSize.toULong(), options.maxChunkSize.toULong()).toLong()
                        currentChunkConfig = ZipDataChunkConfiguration(
                            nextChunkIndex++,
                            offset,
                            singeChunkSize
                        )
                        chunkConfigs.add(currentChunkConfig)
                        entry.chunkType++
                        chunkSize -= singeChunkSize
                        offset += singeChunkSize
                    }
                }
            }

            // A chunk that has reached chunkSize is closed so the next entry cannot pack onto it.
            // A smaller last piece of a split entry stays open.
            if (currentChunkConfig != null && currentChunkConfig.size >= options.chunkSize) {
                currentChunkConfig = null
            }
        }

        // If no entry started inside a cached range, each cached item still becomes its own chunk.
        // These chunks are appended after the entry chunks in ascending order of start.
        if (!firstChunkAssigned) {
            val cacheList = chunkReader.cacheAlias
            val sortedCache = cacheList.sortedWith(ChunkRangeComparator())

            for (item in sortedCache) {
                val chunkIndexWithinCompressedChunk = nextChunkIndex++
                val compressedChunkOffset = item.range.start
                val compressedChunkSizeWithinChunk = item.range.end - item.range.start
                chunkConfigs.add(
                    ZipDataChunkConfiguration(
                        chunkIndexWithinCompressedChunk,
                        compressedChunkOffset,
                        compressedChunkSizeWithinChunk
                    )
                )
            }
        }
    }

    /**
     * Orders cache items by range start; any object that is not a ChunkCacheItem fails the cast.
     */
    class ChunkRangeComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            return (o1 as ChunkCacheItem).range.start.compareTo((o2 as ChunkCacheItem).range.start)
        }
    }

    /**
     * size is mutable because packing grows the open chunk. toString prints the offset as an
     * unsigned value.
     */
    data class ZipDataChunkConfiguration(val index: Int, val offset: Long, var size: Long) {
        override fun toString(): String =
            "ZipDataChunkConfiguration(index=$index, offset=${offset.toULong()}, size=$size)"
    }
}
