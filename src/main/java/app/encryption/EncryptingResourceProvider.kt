/*
 * Wraps another resource provider so that resources listed as encrypted come back through their
 * encryption method, while all other resources pass through unchanged. Two maps built at
 * construction link each cipher reference URL to its entry and each algorithm name to its method.
 * fetch and fetchMetadata use both maps, keyed by the URL the backing provider reports rather than
 * the one requested. Encrypted resources are marked as not accepting ranges in the manifest and in
 * metadata, and range fetches for them are refused.
 */
package app.encryption

import app.encryption.model.XmlEncryptionEntry
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.EncryptionMethod
import resource.ResourceMetadata

internal class EncryptingResourceProvider(
  xmlEncryptionEntries: List<XmlEncryptionEntry>,
  encryptionMethods: List<EncryptionMethod>,
  /** The underlying resource provider. */
  private val backingResourceProvider: ResourceProvider
) : ResourceProvider {

  /** A map between ciphered reference URL to [XmlEncryptionEntry] object. */
  private val entriesByCipherRefUrl = xmlEncryptionEntries
    .associateBy { it.cipherRefUrl }

  /** A map between algorithm name and EncryptionMethod implementation */
  private val methodsByAlgorithmName = encryptionMethods
    .associateBy { it.name }

  /**
   * Built once when this provider is created and stored; it is not recomputed afterwards.
   */
  override val resourceManifest: List<ResourceMetadata> =
    backingResourceProvider.resourceManifest.map {
      if (entriesByCipherRefUrl.containsKey(it.url)) {
        it.copy(acceptRanges = false)
      } else {
        it
      }
    }

  override fun acceptsUrl(url: String): Boolean =
    backingResourceProvider.acceptsUrl(url)

  override fun fetch(url: String, options: ResourceRequestOptions): ResourceResponse {
    val response = backingResourceProvider.fetch(url, options)
    // Looked up by the response's own URL, so a request that resolves to an encrypted path is
    // still caught.
    val encryptionEntry = entriesByCipherRefUrl[response.metadata.url]
    return when {
      encryptionEntry != null -> {
        // This check comes after the backing fetch, because the entry is only known once the
        // response URL is available.
        if (options.range != null) {
          throw EncryptionException.RangeNotSupportedException(
            "Range not supported for encrypted content."
          )
        }
        val encryptionMethod = methodsByAlgorithmName[encryptionEntry.algorithmName]
          ?: throw EncryptionException.MissingEncryptionMethodException(
            encryptionEntry.algorithmName
          )
        EncryptedResourceResponse(response, encryptionMethod, encryptionEntry)
      }
      else -> response
    }
  }

  override val baseUrl: String?
    get() = backingResourceProvider.baseUrl

  @Throws(
    EncryptionException.MissingEncryptionMethodException::class,
    EncryptionException.InvalidBaseUrlException::class,
    EncryptionException.InvalidUrlException::class,
    EncryptionException.ResourceNotFoundException::class
  )
  override fun fetchMetadata(
    url: String,
    options: ResourceRequestOptions
  ): ResourceMetadata {
    val metadata = backingResourceProvider.fetchMetadata(url, options)
    val encryptionEntry = entriesByCipherRefUrl[metadata.url]
    return when {
      encryptionEntry != null -> {
        // The algorithm is resolved here too, so metadata requests fail with the same exception
        // that fetch would raise.
        val encryptionMethod = methodsByAlgorithmName[encryptionEntry.algorithmName]
          ?: throw EncryptionException.MissingEncryptionMethodException(
            encryptionEntry.algorithmName
          )

        metadata.copy(acceptRanges = false)
      }
      else -> metadata
    }
  }
}
