package com.telnetro.core.io

import app.zip.ZipProviderCreateContinuation
import common.launchWithCallbacks
import com.telnetro.readingsystem.exception.TelnetroException
import errors.IoErrors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.zipinfo.ZipArchiveInformation
import app.zipinfo.ZipResourceProviderOptions
import resource.ResourceMetadata

/**
 * ResourceProvider over a ZIP archive read through a RandomAccessDataSource; its parsed archive
 * information can be serialized and passed back to create.
 */
public interface ZipResourceProvider : ResourceProvider {

    /**
     * The getter may throw SerializationError while producing the bytes; Java callers see it as a
     * checked exception.
     */
    @get:Throws(IoErrors.SerializationError::class)
    public val serializedZipArchiveInformation: ByteArray

    public val zipArchiveInformation: ZipArchiveInformation

    public val chunkCacheSize: Int
    override val resourceManifest: List<ResourceMetadata>

    public companion object {
        /**
         * Creates a [ZipResourceProvider] from a random access data source of a ZIP archive file.
         */
        public suspend fun create(
            dataSource: RandomAccessDataSource,
            zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions(),
        ): TelnetroResult<ZipResourceProvider> {
            // Runs on Dispatchers.IO so reading the ZIP does not block the calling thread.
            @Suppress("UNCHECKED_CAST")
            return withContext(
                Dispatchers.IO,
                ZipProviderCreateContinuation(dataSource, zipResourceProviderOptions, null)
                    as suspend CoroutineScope.() -> TelnetroResult<ZipResourceProvider>,
            )
        }

        /**
         * Creates a [ZipResourceProvider] from a random access data source of a ZIP archive file.
         * If the ZIP information has already been parsed and serialized it can be reused by passing serialization data of the ZIP information
         */
        public suspend fun create(
            dataSource: RandomAccessDataSource,
            serializedZipArchiveInformation: ByteArray,
            chunkCacheSize: Int = 16000000,
        ): TelnetroResult<ZipResourceProvider> {
            return withContext(Dispatchers.IO) {
                // Reuses previously serialized archive information rather than parsing the ZIP
                // structure again.
                app.zip.createZipProvider(
                    dataSource = dataSource,
                    encryptedZipData = serializedZipArchiveInformation,
                    zipSize = chunkCacheSize,
                )
            }
        }

        /**
         * Creates a [ZipResourceProvider] from a random access data source of a ZIP archive file and
         * previously serialized ZIP information, reporting the result through [onSuccess] or [onError].
         */
        public fun create(
            dataSource: RandomAccessDataSource,
            serializedZipArchiveInformation: ByteArray,
            chunkCacheSize: Int = 16000000,
            onSuccess: (ZipResourceProvider) -> Unit,
            onError: (TelnetroException) -> Unit,
        ) {
            // Starts in a fresh CoroutineScope on Dispatchers.Main; this returns Unit, so the
            // caller gets no Job to cancel, and the outcome is reported through onSuccess or
            // onError.
            launchWithCallbacks(
                CoroutineScope(Dispatchers.Main),
                {
                    app.zip.createZipProvider(
                        dataSource = dataSource,
                        encryptedZipData = serializedZipArchiveInformation,
                        zipSize = chunkCacheSize,
                    )
                },
                onSuccess,
                onError,
            )
        }
    }
}
