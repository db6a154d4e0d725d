package be.pellatix.tracking.config

import android.content.Context
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tracking.ResponseListener
import tracking2.TrackingLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * Internal implementation to handle InitConfig caching.
 *
 * @property context the context to get the file system to write/read the files from
 * @property platform to distinguish caches by platform
 **/
internal class InitConfigCache(
    private val context: Context,
    private val platform: Platform,
    responseListener: ResponseListener?,
    private val json: Json,
    private val logger: TrackingLog = TrackingLog,
) {

    private var responseListener: ResponseListener? = null

    companion object {
        /**
         * Relative to the app cache dir. Each platform gets one file, named profileName plus the
         * extension, so configs never overwrite each other.
         */
        private const val APP_CACHE_PATH = "trackingsdk/init_config/"
        private const val APP_CACHE_EXTENSION = ".json"
    }

    /**
     * Clear the cached InitConfig
     *
     * @property appCacheDirectory the File to delete the cache files from
     **/
    fun clearCache(appCacheDirectory: File = File(context.cacheDir, APP_CACHE_PATH)): Boolean =
        appCacheDirectory.deleteRecursively()

    /**
     * Read the cached InitConfig
     *
     * @property appCacheDirectory the File to read the cache files from
     **/
    fun readFromCache(
        appCacheDirectory: File = File(
            "${context.cacheDir.path}/$APP_CACHE_PATH",
            "${platform.profileName}$APP_CACHE_EXTENSION"
        )
    ): InitConfig? {
        // The default path must name the same file that putInCache writes. Every read failure
        // becomes null, so callers cannot tell a missing file from a corrupt one.
        return try {
            // canRead is false for a missing file, so a first run returns null without throwing.
            if (appCacheDirectory.canRead()) {
                json.decodeFromString<InitConfigModel>(appCacheDirectory.readText()).initConfig
            } else {
                null
            }
        } catch (ioe: IOException) {
            logger.warn("Couldn't read init config from cache", ioe)
            null
        } catch (se: SerializationException) {
            logger.warn("Serialization exception: $se", se)
            null
        }
    }

    /**
     * Put an InitConfig in the cache dir.
     *
     * @property context: Context, -> Application context
     * @property initConfigModel the InitConfigModel to put in the cache
     **/
    fun putInCache(context: Context, initConfigModel: InitConfigModel) {
        val appCacheDirectory = File(context.cacheDir, APP_CACHE_PATH)
        // The mkdirs result is not checked. If it fails, the canWrite check below stops the write.
        if (!appCacheDirectory.exists()) {
            appCacheDirectory.mkdirs()
        }
        val appCacheFile = File(appCacheDirectory, "${platform.profileName}$APP_CACHE_EXTENSION")
        try {
            if (!appCacheDirectory.canWrite()) {
                logger.warn("Couldn't write file init config in App cache directory", null)
                return
            }
            if (!appCacheFile.exists()) {
                appCacheFile.createNewFile()
            }
            if (!appCacheFile.canWrite()) {
                logger.warn("Couldn't write file init config in cache", null)
                return
            }
            // FileOutputStream truncates an existing file, so a shorter new config leaves no stale
            // trailing bytes.
            val outputStreamWriter = OutputStreamWriter(FileOutputStream(appCacheFile), Charsets.UTF_8)
            outputStreamWriter.use {
                it.write(json.encodeToString(initConfigModel))
            }
        } catch (ioe: IOException) {
            // I/O and serialization failures are logged and swallowed; the caller gets no signal
            // that caching failed.
            logger.warn("Couldn't put init config in cache", ioe)
        } catch (se: SerializationException) {
            logger.warn("Serialization exception: $se", se)
        }
    }

    /**
     * Read the shipped InitConfig
     **/
    fun readShippedConfig(): InitConfig? {
        // Reads the default config bundled in assets under the platform's folder. Returns null if
        // the asset is absent or cannot be parsed.
        return try {
            InputStreamReader(
                context.assets.open("trackingsdk/${platform.profileName}/default.json"),
                Charsets.UTF_8
            )
                .use { it.readText() }
                .let { json.decodeFromString<InitConfigModel>(it).initConfig }
        } catch (ioe: IOException) {
            logger.warn("Couldn't read init config from assets", ioe)
            null
        } catch (se: SerializationException) {
            logger.warn("Serialization exception: $se", se)
            null
        }
    }
}
