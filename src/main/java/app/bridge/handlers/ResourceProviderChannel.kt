/*
 * Asks the native side for zip archive information about a resource provider over the resource
 * provider channel, suspending until the reply arrives and returning only its
 * zipArchiveInformation; a reply of another type throws ClassCastException.
 */
package app.bridge.handlers

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderIncomingResponse
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderOutgoingRequest
import app.zipinfo.ZipResourceProviderOptions

class ResourceProviderChannel : BridgeChannel() {
  val channelId = NativeBridgeChannelId.RESOURCE_PROVIDER

  suspend fun fetchZipArchiveInformation(
    resourceProviderId: Int, size: Long, options: ZipResourceProviderOptions
  ) = (input.sendRequest(
      ResourceProviderOutgoingRequest.FetchZipArchiveInformation(resourceProviderId, size, options),
      channelId
    ).await() as ResourceProviderIncomingResponse.FetchZipArchiveInformation).zipArchiveInformation
}
