/*
 * Logs uncaught coroutine exceptions under the SDK log tag and does not rethrow them.
 */
package be.garnolin.privacy.privacygatesdk

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler

val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    Log.e("PRIVACY_GATE_SDK", "Uncaught exception in coroutine", throwable)
}
