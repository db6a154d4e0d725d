package app.webbridge

import android.util.Log
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel

/**
 * Logger for web view messages, filtered by the configured web view log level.
 */
object WebViewLogger {

  /**
   * Logs only when the configured level compares at or below WARNING.
   */
  internal fun warn(message: String) {
    val webViewLogLevel = TelnetroReaderFramework.webViewLogLevel
    if (webViewLogLevel <= WebViewLogLevel.WARNING) {
      Log.w("TelnetroReaderFramework", message)
    }
  }
}
