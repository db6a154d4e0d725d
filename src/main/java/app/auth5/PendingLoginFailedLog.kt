/*
 * Supplies a message naming the error from a failed pending-credential login.
 */
package app.auth5

import common.result.Result

class PendingLoginFailedLog(private val failure: Result.Error) : Function0<String> {
    override fun invoke() = "Login with pending credentials failed: ${failure.error}"
}
