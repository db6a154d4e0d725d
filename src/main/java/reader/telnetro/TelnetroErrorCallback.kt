/*
 * Error counterpart of the page index callback: any reader exception resumes the waiting coroutine
 * with null instead of throwing.
 */
package reader.telnetro

import com.telnetro.readingsystem.exception.TelnetroException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TelnetroErrorCallback(
    private val continuation: Continuation<Int?>,
) : Function1<TelnetroException, Unit> {

    override fun invoke(error: TelnetroException) {
        continuation.resume(null)
    }


}
