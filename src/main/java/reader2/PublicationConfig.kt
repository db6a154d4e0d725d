package reader2

import reader.telnetro.DecryptionConfig

/**
 * Settings the reading system opens a publication with. An offline publication is the downloaded
 * file (ResourceSourceType.LOCAL_ENCRYPTED), read through a decryptor; an online one is streamed.
 */
data class PublicationConfig(
    val offline: Boolean
) : DecryptionConfig {
    override fun requiresDecryption(): Boolean = offline
}
