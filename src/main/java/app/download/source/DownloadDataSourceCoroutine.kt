package app.download.source

import app.download.DownloadDataSource
import kotlinx.coroutines.CoroutineScope

/**
 * The block run on Dispatchers.IO for one stored link: gives the link's plain download URL (the id
 * the queue handler knows the download by), or null when the stored URL cannot be read.
 */
internal class DownloadDataSourceCoroutine(
    private val dataSource: DownloadDataSource,
    private val trackId: String,
    private val storedUrl: String
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = dataSource.decryptUrl(trackId, storedUrl)
}
