/*
 * Supplies the fixed message logged when credentials trigger rescheduling.
 */
package app.progresssync2

object CredentialsUpdateLog : Function0<String> {
    override fun invoke(): String = "Re-scheduling progress sync dispatching on credentials update"
}
