package app.content

/**
 * Where the reader takes a publication from: streamed online, or a downloaded file that is read
 * through a decryptor.
 */
enum class ResourceSourceType {
    ONLINE,
    /** A local file read as it is (not encrypted). */
    LOCAL,
    LOCAL_ENCRYPTED,
}
