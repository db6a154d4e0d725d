package com.telnetro.readingsystem.base

import app.zipinfo.ZipResourceProviderOptions
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions

/**
 * Configuration used when loading an EPUB publication from an random access zip archive source.
 * @property encryptionMethods Encryption methods (content protection schemes) to support (optional)
 * Defaults to an empty list for no encryption schemes.
 * @property publicationDataSource Data source containing the zip archive to load
 * @property zipResourceProviderOptions Options used when opening the resource provider
 * @property readerPublicationOptions Options used when loading the publication
 * @property readingSessionOptions Options used with the created reading session
 */
class EpubRandomAccessDataSourceLoadConfig(
    val publicationDataSource: RandomAccessDataSource,
    val readingSessionOptions: ReadingSessionOptions,
    val readerPublicationOptions: EpubReaderPublicationOptions = EpubReaderPublicationOptions(),
    val encryptionMethods: List<EncryptionMethod> = listOf(),
    val zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions(0),
)
