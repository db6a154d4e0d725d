/*
 * Serves byte ranges of registered data sources to the WebView. A path of the form source
 * id/offset/end is parsed, and the range is fetched from that SessionRegistry data source and
 * returned as an octet-stream. Every failure, from a malformed path to a missing source or a fetch
 * that throws, becomes a 404 that carries the same CORS headers.
 */
package app.webbridge

import android.util.Log
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import app.reader4.SessionRegistry
import app.reader4.SourceId
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import java.io.ByteArrayInputStream

internal class ChunkedResourceHandler(
  private val storage: SessionRegistry
) : WebViewAssetLoader.PathHandler {

  override fun handle(path: String): WebResourceResponse? {
    val components = path.split("/");
    // For example "3/0/1024" asks source 3 for 1024 bytes from offset 0, while "3/0" or "a/0/5"
    // gets a 404.
    if(components.size!=3) {
      return WebResourceResponse("text/plain", "utf-8", 404, "ERROR", corsHeaders, null)
    }
    val dataSourceId = components[0].toIntOrNull();
    val offset = components[1].toLongOrNull();
    val end = components[2].toLongOrNull();
    if(dataSourceId==null || offset==null || end==null) {
      return WebResourceResponse("text/plain", "utf-8", 404, "ERROR", corsHeaders, null)
    }

    val dataSource = storage.dataSources.get(SourceId.DataSourceId(dataSourceId))
    if(dataSource != null) {
      try {
        val chunk = dataSource.fetchChunk(offset, end);
        // A chunk of the wrong size is only logged, and only when the log level admits errors; the
        // bytes are served as returned.
        if(chunk.size.toLong() != end-offset) {
          val message = "Expected RandomAccessDataSource.fetchChunk(${offset}, ${end}) to return ${end-offset} bytes of data. Actually got ${chunk.size} bytes."
          if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
            Log.e("TelnetroReaderFramework", message)
          }
        }
        val is1 = ByteArrayInputStream(chunk)
        return WebResourceResponse("application/octet-stream", null, 200, "OK", corsHeaders, is1)
      } catch (e: Exception) {
        return WebResourceResponse("text/plain", "utf-8", 404, "ERROR", corsHeaders, null)
      }
    }
    return WebResourceResponse("text/plain", "utf-8", 404, "ERROR", corsHeaders, null)
  }

  companion object {
    /**
     * Lets script from any origin GET these responses and read Content-Length, and turns off
     * caching.
     */
    private val corsHeaders = mutableMapOf(
      "Cache-Control" to "no-cache",
      "Access-Control-Allow-Methods" to "GET",
      "Access-Control-Allow-Origin" to "*",
      "Access-Control-Expose-Headers" to "Content-Length"
    );
  }
}
