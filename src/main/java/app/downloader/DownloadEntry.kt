package app.downloader

import app.catalog.DownloadCallback
import java.io.File

/** The next download of the queue: where the bytes come from, the file they go to, and the track. */
data class DownloadEntry(val url: String, val file: File, val track: DownloadCallback)
