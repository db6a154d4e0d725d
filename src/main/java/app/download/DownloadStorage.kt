package app.download

import android.content.Context
import java.io.File

/**
 * Where downloaded releases live on disk: one folder a release under the app's files, one file a
 * track.
 */
class DownloadStorage(private val context: Context) {

    fun contentDirectory(): File = File(context.filesDir, "downloads")

    fun releaseDirectory(releaseId: String): File = File(contentDirectory(), releaseId)

    /** A track's file; its release folder is made when missing, so a download can write the file. */
    fun trackFile(releaseId: String, trackId: String): File = File(releaseDirectory(releaseId).apply { mkdirs() }, trackId)

    /** Bytes of the release's downloaded files; null when nothing of it is on disk. */
    fun releaseSize(releaseId: String): Long? =
        releaseDirectory(releaseId).takeIf { it.exists() }?.let { directorySize(it) }

    companion object {
        /** Total size of the files under [directory]. */
        fun directorySize(directory: File): Long =
            directory.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
