/*
 * Callback signature for reporting a playback error with its exception, an index and the error
 * type.
 */
package app.audio3

import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType

typealias PlaybackErrorHandler = (Exception, Int, SyncMediaPlayerErrorType) -> Unit
