package app.download

import kotlin.jvm.internal.Lambda

object DownloadedSizeError : Lambda<Any>(0), Function0<Any> {
    /**
     * Builds the same constant message each time the function is invoked.
     */
    override fun invoke() = "Error getting size of all downloaded releases"
}
