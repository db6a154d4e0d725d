/*
 * Writes INFO and WARN messages under one tag, each only when Log.isLoggable allows that level for
 * the tag.
 */
package tracking2

import android.util.Log

internal object TrackingLog {

    private const val TAG = "ExampleTrackingSDK"

    fun info(message: String) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, message, null)
        }
    }

    fun warnMessage(message: String) {
        warn(message, null)
    }

    fun warn(message: String, throwable: Exception?) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, message, throwable)
        }
    }
}
