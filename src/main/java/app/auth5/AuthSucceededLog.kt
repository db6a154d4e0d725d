/*
 * Supplies a fixed message reporting successful access-token authentication, built only when
 * invoked.
 */
package app.auth5

object AuthSucceededLog : Function0<String> {
    override fun invoke() = "Authentication with access token succeeded"
}
