/*
 * Serves cover images as read-only file descriptors from the app cache directory, fetching missing
 * ones on demand. openFile maps the requested URI's path to a file under the cache directory and
 * rejects paths that resolve outside it. If that file is absent, it looks up a source URI in the
 * shared resourceUris map, downloads it through Glide and moves the download into place. A content
 * URI must be registered in resourceUris before it is opened, otherwise a missing file fails with
 * FileNotFoundException. The query, insert, update, delete and getType methods only return null or
 * zero.
 */
package no.rensavo.data.playback.content

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.dispatch.LogHelper

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ReleaseCoverProvider : ContentProvider() {

    companion object {
        // Source URIs to fetch covers from, keyed by the requested content URI
        @JvmField
        val resourceUris = LinkedHashMap<Uri, Uri>()
    }

    override fun onCreate(): Boolean = true

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context
        val path = uri.path
        if (context == null || path == null) {
            LogHelper.error(this, MissingContextMessage)
            return null
        }
        val cacheDir = context.cacheDir
        var file = File(cacheDir, path)
        // Both paths are canonicalised first, so a path such as /../files/x, which resolves
        // outside cacheDir, fails the prefix check and is reported as not found.
        if (!isInsideDirectory(cacheDir, file)) {
            throw FileNotFoundException(path)
        }
        if (!file.exists()) {
            val resourceUri: Uri? = resourceUris[uri]
            if (resourceUri != null) {
                // Blocks the calling thread for up to 30 seconds; a failed or timed-out load
                // surfaces as FileNotFoundException.
                val cachedFile: File = try {
                    Glide.with(context)
                        .`as`(File::class.java)
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .load(resourceUri)
                        .submit()
                        .get(30L, TimeUnit.SECONDS)
                } catch (e: ExecutionException) {
                    throw FileNotFoundException(path)
                } catch (e: TimeoutException) {
                    throw FileNotFoundException(path)
                }
                // Serve the downloaded file directly if it could not be moved into place
                if (!cachedFile.renameTo(file)) {
                    file = cachedFile
                }
            } else {
                throw FileNotFoundException(path)
            }
        }
        // The requested mode is ignored; the descriptor is always read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val directoryPath = directory.canonicalPath
        val filePath = file.canonicalPath
        // The trailing separator stops a sibling such as cache2 from matching the prefix cache,
        // and makes cacheDir itself fail the check.
        val prefix = if (directoryPath.endsWith(File.separator)) directoryPath else directoryPath + File.separator
        return filePath.startsWith(prefix)
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private object MissingContextMessage : () -> String {
        override fun invoke() = "Context or path is null"
    }
}
