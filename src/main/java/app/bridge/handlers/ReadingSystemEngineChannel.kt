/*
 * Sends publication-loading and sync-media-player requests over the reading system engine channel
 * of the native bridge and waits for each reply. Every method builds one outgoing request from its
 * arguments, sends it through the inherited input with sendRequest, suspends on await and casts
 * the reply to the incoming response type of the same name. A reply of any other type throws
 * ClassCastException. The three load methods unpack their config into request fields and wrap the
 * reply in a PublicationLoadedResponse keyed by the caller's source id.
 */
package app.bridge.handlers

import app.reader4.PublicationLoadedResponse
import app.reader4.SourceId.DataSourceId
import app.reader4.SourceId.ResourceProviderId
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.readingsystemengine.NativeResourceProviderOptions
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingRequest
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.exception.TelnetroException

class ReadingSystemEngineChannel : BridgeChannel() {
  /**
   * The reply is discarded: the method only suspends until the engine answers and checks that the
   * answer has the CreateNativeSyncMediaPlayer type.
   */
  suspend fun createNativeSyncMediaPlayer(
    sourceId: Int,
    nodeId: Int,
    format: SyncMediaFormat,
    type: String?,
    argument: List<Int>,
  ) {
    input.sendRequest(
      ReadingSystemEngineOutgoingRequest.CreateNativeSyncMediaPlayer(
        sourceId, nodeId, format, type, argument
      ),
      NativeBridgeChannelId.READING_SYSTEM_ENGINE
    ).await() as ReadingSystemEngineIncomingResponse.CreateNativeSyncMediaPlayer

  }

  /**
   * Only the data source id value and its size go into the request; the publication bytes
   * themselves are not part of it.
   */
  internal suspend fun loadEpub(dataSourceId: DataSourceId, config: EpubRandomAccessDataSourceLoadConfig): PublicationLoadedResponse {
    val dataSourceIdValue = dataSourceId.value;
    val readerPublicationOptions = config.readerPublicationOptions;
    val readingSessionOptions = config.readingSessionOptions;
    val zipResourceProviderOptions = config.zipResourceProviderOptions;
    val dataSourceSize = config.publicationDataSource.size;
    // Encryption methods are sent by name, so a config with two methods yields a list of their two
    // names in the same order.
    val encryptionMethods = config.encryptionMethods.map { it.name };
    val response = input.sendRequest(
      ReadingSystemEngineOutgoingRequest.LoadEpub(
        dataSourceIdValue, dataSourceSize, encryptionMethods, readerPublicationOptions, readingSessionOptions, zipResourceProviderOptions
      ),
      NativeBridgeChannelId.READING_SYSTEM_ENGINE
    ).await() as ReadingSystemEngineIncomingResponse.LoadEpub
    // The reply is keyed by the caller's DataSourceId wrapper, not the raw int, and this path
    // passes an empty list for the XML encryption entries.
    return PublicationLoadedResponse(response.publicationId, dataSourceId, response.readerPublication, response.publication, emptyList())
  }

  /**
   * Same flow as loadEpub but with no encryption methods or zip options; LoadPdf takes session
   * options before reader publication options, the reverse of the order in LoadEpub.
   */
  internal suspend fun loadPdf(dataSourceId: DataSourceId, config: PdfRandomAccessDataSourceLoadConfig): PublicationLoadedResponse {
    val dataSourceIdValue = dataSourceId.value;
    val readingSessionOptions = config.readingSessionOptions;
    val readerPublicationOptions = config.readerPublicationOptions
    val dataSourceSize = config.publicationDataSource.size;
    val response = input.sendRequest(
      ReadingSystemEngineOutgoingRequest.LoadPdf(
        dataSourceIdValue, dataSourceSize, readingSessionOptions, readerPublicationOptions
      ),
      NativeBridgeChannelId.READING_SYSTEM_ENGINE
    ).await() as ReadingSystemEngineIncomingResponse.LoadPdf

    return PublicationLoadedResponse(response.publicationId, dataSourceId, response.readerPublication, response.publication, emptyList())
  }

  internal suspend fun loadEpubWithResourceProvider(
    resourceProviderId: ResourceProviderId,
    config: EpubResourceProviderLoadConfig
  ): PublicationLoadedResponse {
    val resourceProviderIdValue = resourceProviderId.value;
    // Throws TelnetroException before any request is sent if the provider has no baseUrl. The
    // provider is always declared able to supply resource digests and never image info.
    val resourceProviderOptions = NativeResourceProviderOptions(
      resourceProviderIdValue,
      config.resourceProvider.baseUrl ?: throw TelnetroException("ResourceProvider is missing the baseUrl"),
      config.resourceProvider.resourceManifest,
      canProvideResourceDigests = true,
      providesImageInfo = false
    )
    val readerPublicationOptions = config.readerPublicationOptions;
    val readingSessionOptions = config.readingSessionOptions;
    val hashSignature = config.hashSignature;
    // No data source size is sent here; the engine instead gets the base URL and manifest through
    // resourceProviderOptions, plus the hash signature.
    val response = input.sendRequest(
      ReadingSystemEngineOutgoingRequest.LoadEpubWithResourceProvider(
        readerPublicationOptions, readingSessionOptions, resourceProviderOptions, hashSignature, false
      ),
      NativeBridgeChannelId.READING_SYSTEM_ENGINE
    ).await() as ReadingSystemEngineIncomingResponse.LoadEpubWithResourceProvider

    // Unlike the data source loads, the result is keyed by the ResourceProviderId and carries the
    // reply's xmlEncryptionEntries through.
    return PublicationLoadedResponse(response.publicationId, resourceProviderId, response.readerPublication, response.publication, response.xmlEncryptionEntries)
  }
}
