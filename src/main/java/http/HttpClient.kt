package http

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The tracking SDK's HTTP client: posts the init-config request as JSON and returns the body. */
class HttpClient {

    fun fetchInitConfig(endpoint: String, params: String): String? {
        val connection = try {
            URL(endpoint).openConnection() as HttpURLConnection
        } catch (e: IOException) {
            throw HttpRequestException(e)
        }
        try {
            connection.apply {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(params.toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            if (code !in 200..299) throw HttpResponseException(code)
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }.ifEmpty { null }
        } catch (e: IOException) {
            throw HttpRequestException(e)
        } finally {
            connection.disconnect()
        }
    }
}

/** The request could not be sent or its answer not read. */
class HttpRequestException(cause: IOException) : Exception(cause)

/** The server answered with an HTTP error. */
class HttpResponseException(val code: Int) : Exception("HTTP $code")
