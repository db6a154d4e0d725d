package app.webbridge

/**
 * The content type served for a publication resource whose metadata names none, by its file
 * extension (EPUB/PDF content, styles, fonts, images, audio).
 */
internal object MimeTypes {
    val byExtension: Map<String, String> = mapOf(
        "xhtml" to "application/xhtml+xml",
        "html" to "text/html",
        "htm" to "text/html",
        "xml" to "application/xml",
        "opf" to "application/oebps-package+xml",
        "ncx" to "application/x-dtbncx+xml",
        "smil" to "application/smil+xml",
        "css" to "text/css",
        "js" to "text/javascript",
        "json" to "application/json",
        "txt" to "text/plain",
        "svg" to "image/svg+xml",
        "png" to "image/png",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "gif" to "image/gif",
        "webp" to "image/webp",
        "ttf" to "font/ttf",
        "otf" to "font/otf",
        "woff" to "font/woff",
        "woff2" to "font/woff2",
        "mp3" to "audio/mpeg",
        "m4a" to "audio/mp4",
        "mp4" to "video/mp4",
        "pdf" to "application/pdf",
    )
}
