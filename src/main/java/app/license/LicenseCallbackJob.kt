/*
 * Wraps one license request as an invokable job, so the bound manager, session and options are
 * simply forwarded to requestLicense when called.
 */
package app.license

import app.license2.ClientSession
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions

class LicenseCallbackJob(
    private val manager: LicenseManager,
    private val session: ClientSession,
    private val options: ReadingSystemEngineLicenseOptions
) {

    suspend operator fun invoke() {
        manager.requestLicense(session, options)
    }

}
