package player

/**
 * Where a playable item's resources come from; LOCAL_ENCRYPTED files are read through a decryptor.
 */
enum class SourceType {
    ONLINE,
    LOCAL,
    LOCAL_ENCRYPTED,
}
