package app.webbridge

import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.readingsystem.exception.RequestHandleFailureException

/**
 * Each incoming request gets one reply with the same requestId: the handler result, or an error
 * for unknown types or any thrown exception.
 */
internal suspend fun NativeBridge.handleIncomingRequest(
  message: NativeBridgeMessage,
  requestId: Int
) {
  try {
    val res = when(message) {
      is RandomAccessDataSourceIncomingRequest -> dataSourceHandler.handleFetch(message)
      is ReaderPublicationIncomingRequest -> publicationHandler.decryptResource(message)
      else -> throw RequestHandleFailureException()
    }
    dispatch(
      NativeBridgeEnvelope(
        kind = NativeEnvelopeType.RESPONSE_SUCCESS,
        message = res,
        requestId = requestId,
        channelId = null
      )
    )
  } catch (err: Exception) {
    // Responses have no channel id and are matched only by requestId; a missing exception message
    // is sent as empty.
    dispatch(
      NativeBridgeEnvelope(
        kind = NativeEnvelopeType.RESPONSE_ERROR,
        message = NativeBridgeErrorResponse(
          code = "undefined",
          errorMessage = err.message ?: ""
        ),
        requestId = requestId,
        channelId = null
      )
    );
  }
}
