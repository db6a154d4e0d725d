package app.catalog

import java.io.File

/** The two images of a story share, written to the cache: the sticker card and the blurred background. */
data class ShareFiles(val stickerImage: File, val backgroundImage: File)
