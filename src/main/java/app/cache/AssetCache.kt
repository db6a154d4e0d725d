package app.cache

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's cache folder (images, HTTP cache): emptied when another profile takes over. */
class AssetCache(private val context: Context) {

    suspend fun clearAssetCache() = withContext(Dispatchers.IO) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        Unit
    }
}
