/*
 * Posts a plain-text payload to a URL on the IO dispatcher and returns the response body as a
 * single string. The caller's coroutine suspends until the whole body has been read.
 */
package app.license

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestApiCaller {

    suspend fun httpPost(
        url: String,
        payload: String,
        userAgent: String?
    ): String {
        return withContext(Dispatchers.IO) {
            val url = URL(url)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "text/plain")
            conn.setRequestProperty("Accept", "text/plain")
            if (userAgent != null) {
                // The license jobs pass a value only when their client has an explicit endpoint,
                // so this header is otherwise omitted.
                conn.setRequestProperty("Telnetro-Endpoint", userAgent)
            }
            conn.connectTimeout = 15_000
            conn.doOutput = true

            conn.outputStream.use { os ->
                val input = payload.toByteArray(Charsets.UTF_8)
                os.write(input, 0, input.size)
            }

            val json = StringBuilder()
            // For error statuses, reading inputStream throws an IOException, so such replies reach
            // the caller as exceptions, not as text.
            BufferedReader(InputStreamReader(conn.inputStream, "utf-8")).use { bufferedReader ->
                var responseLine: String? = null
                while ((bufferedReader.readLine()
                        .also { responseLine = it }) != null
                ) {
                    // Each line is trimmed and joined with no separator, so line breaks vanish,
                    // e.g. lines " {\"a\":1" and " } " become "{\"a\":1}".
                    json.append(responseLine!!.trim().toString())
                }
            }
            conn.disconnect()

            json.toString()
        }
    }

}
