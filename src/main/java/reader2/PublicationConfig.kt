package reader2

/**
 * Settings the reading system opens a publication with.
 */
data class PublicationConfig(
    val offline: Boolean
) : ReaderConfig
