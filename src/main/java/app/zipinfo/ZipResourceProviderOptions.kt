package app.zipinfo

/**
 * How a ZIP archive is read: chunkCacheSize is the byte budget of the chunk cache, chunkSize the size small
 * entries are grouped up to, maxChunkSize the largest single read.
 */
class ZipResourceProviderOptions @JvmOverloads constructor(
    @JvmField val chunkCacheSize: Int = 16000000,
    val chunkSize: Long = 512 * 1024L,
    val maxChunkSize: Long = 4 * 1024 * 1024L,
)
