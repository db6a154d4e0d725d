/*
 * Answers a request that arrives from the web side. The message type picks the handler, and its
 * result or its failure is sent back as a response envelope that carries the original request id.
 * Because dispatch is used, the reply is queued if the bridge has not started yet.
 */
package app.webbridge

import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.readingsystem.exception.RequestHandleFailureException

internal suspend fun NativeBridge.handleRequest(
  message: NativeBridgeMessage,
  requestId: Int
) {
  try {
    val res = when(message) {
      is RandomAccessDataSourceIncomingRequest -> dataSourceHandler.handleFetch(message)
      is ReaderPublicationIncomingRequest -> readerPublicationChannel.decryptResource(message)
      else -> throw RequestHandleFailureException()
    }
    dispatch(
      NativeBridgeEnvelope(
        type = NativeEnvelopeType.RESPONSE_SUCCESS,
        data = res,
        id = requestId,
        channelId = null
      )
    )
  } catch (err: Exception) {
    // Any failure, including an unsupported message type, becomes an error response with type
    // "undefined" and the exception message, or an empty string when there is none.
    dispatch(
      NativeBridgeEnvelope(
        type = NativeEnvelopeType.RESPONSE_ERROR,
        data = NativeBridgeErrorResponse(
          errorType = "undefined",
          message = err.message ?: ""
        ),
        id = requestId,
        channelId = null
      )
    );
  }
}
