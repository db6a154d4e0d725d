package com.telnetro.readingsystem.base

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions

/**
 * Configuration used when loading an EPUB publication from an resource provider source.
 *
 * @property resourceProvider Resource provider to load resources from
 * @property hashSignature Hash signature for the resource provider.
 * @property encryptionMethods Encryption methods (content protection schemes) to support (optional)
 * Defaults to an empty list for no encryption schemes.
 * @property readerPublicationOptions Options used when loading the publication
 * @property readingSessionOptions Options used with the created reading session
 */
class EpubResourceProviderLoadConfig(
    val resourceProvider: ResourceProvider,
    val readingSessionOptions: ReadingSessionOptions,
    val readerPublicationOptions: EpubReaderPublicationOptions = EpubReaderPublicationOptions(),
    val hashSignature: String,
    val encryptionMethods: List<EncryptionMethod> = listOf(),
) {

}
