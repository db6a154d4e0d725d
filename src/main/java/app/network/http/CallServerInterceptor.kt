/*
 * Drives one request through the exchange taken from the chain, in a send phase and then a read
 * phase. When the request passes f_2.a and has a body, an Expect value of 100-continue lets a
 * response be obtained before the body, and the body is then skipped. Every IOException from the
 * three send calls goes to exchange.d before it is rethrown. A read-phase failure is added as
 * suppressed to any kept send failure, and that send failure is thrown instead.
 */
package app.network.http

import okhttp3.Response
import okhttp3.Interceptor
import Ri.f_2
import okhttp3.internal.http.RealInterceptorChain
import Yi.p_2
import java.io.IOException
import java.net.ProtocolException

/** Writes the request to the server and reads its response. */
class CallServerInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun a(chain: RealInterceptorChain): Response {
    val exchange = chain.d!!
    val codec = exchange.a
    val binaryResponse = exchange.d
    val connection = exchange.f
    var request = chain.e
    // Taken before any sending, this stamp goes into k of every response builder, including the
    // one read after an informational code.
    val sentRequestMillis = System.currentTimeMillis()

    // True until the response headers have been read.
    var invokeStartEvent = true
    var responseBuilder: Response.a_2? = null
    var sendRequestException: IOException? = null
    try {
      try {
        binaryResponse.c(request)
      } catch (e: IOException) {
        exchange.d(e)
        throw e
      }

      if (f_2.a(request.b) && request.d != null) {
        // Continue HTTP requests before sending their bodies.
        if ("100-continue".equals(request.c.e("Expect"), ignoreCase = true)) {
          try {
            binaryResponse.e()
          } catch (e: IOException) {
            exchange.d(e)
            throw e
          }
          // A non-null builder here means a response arrived before the body, so the body branch
          // below is skipped.
          responseBuilder = exchange.c(true)
          invokeStartEvent = false
        }
        if (responseBuilder === null) {
          // Write the request body unless a response was already read.
          val requestBody = request.d!!
          val contentLength = requestBody.a()
          val sink = binaryResponse.g(request, contentLength)
          // The sink from binaryResponse.g is wrapped by the exchange with the same contentLength,
          // and it is closed as soon as requestBody.c returns.
          val bufferedRequestBody = p_2.a(exchange.a_2(sink, contentLength))
          requestBody.c(bufferedRequestBody)
          bufferedRequestBody.close()
        } else {
          codec.i(exchange, true, false, null)
          if (connection.g == null) {
            binaryResponse.d().k()
          }
        }
      } else {
        codec.i(exchange, true, false, null)
      }

      try {
        binaryResponse.a()
      } catch (e: IOException) {
        exchange.d(e)
        throw e
      }
    } catch (e: IOException) {
      // okhttp3.internal.http2.ConnectionShutdownException is always rethrown. Other send errors are kept only while exchange.e is true, so a
      // response the server sent early can still be read.
      if (e is okhttp3.internal.http2.ConnectionShutdownException) {
        throw e
      }
      if (!exchange.e) {
        throw e
      }
      sendRequestException = e
    }

    try {
      if (responseBuilder === null) {
        responseBuilder = exchange.c(false)!!
        if (invokeStartEvent) {
          invokeStartEvent = false
        }
      }
      responseBuilder.a = request
      responseBuilder.e = connection.e
      responseBuilder.k = sentRequestMillis
      responseBuilder.l = System.currentTimeMillis()
      var response = responseBuilder.a()
      var code = response.d
      // Codes 100 and 102 to 199 cause exactly one more read with a fresh l stamp while k keeps
      // the send time; 101 falls outside both and is returned as it is.
      if (code == 100 || code in 102..199) {
        // Informational response; read the actual response.
        responseBuilder = exchange.c(false)!!
        responseBuilder.a = request
        responseBuilder.e = connection.e
        responseBuilder.k = sentRequestMillis
        responseBuilder.l = System.currentTimeMillis()
        response = responseBuilder.a()
        code = response.d
      }

      val builder = response.h()
      builder.g = exchange.b(response)
      response = builder.a()
      if ("close".equals(response.a.c.e("Connection"), ignoreCase = true) ||
        "close".equals(Response.b(response, "Connection"), ignoreCase = true)
      ) {
        binaryResponse.d().k()
      }
      if (code == 204 || code == 205) {
        val body = response.g
        // A null body counts as -1 and passes; a 204 whose body reports 12 throws
        // ProtocolException naming 12.
        if ((body?.b() ?: -1L) > 0L) {
          throw ProtocolException(
            "HTTP $code had non-zero Content-Length: ${body?.b()}",
          )
        }
      }
      return response
    } catch (e: IOException) {
      // The send failure takes priority, and e is kept only as a suppressed exception on it.
      if (sendRequestException !== null) {
        sendRequestException.addSuppressed(e)
        throw sendRequestException
      }
      throw e
    }
  }
}
