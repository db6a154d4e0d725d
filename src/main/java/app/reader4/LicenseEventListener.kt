/*
 * Forwards each of the five license reading-session callbacks (blocked, continued, offline,
 * pending and started) unchanged to the engine's dispatchLicenseEvent, so the engine handles every
 * license state through one entry point. The listener keeps no state of its own.
 */
package app.reader4

import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.listener.OnLicenseEventListener

internal class LicenseEventListener(private val engine: ReadingSystemEngineImpl) : OnLicenseEventListener {

    /**
     * Only the event data is passed on, so the engine must read which state occurred from
     * licenseEvent.
     */
    override fun onLicenseReadingSessionBlocked(licenseEvent: LicenseEngineEventData) {
        engine.dispatchLicenseEvent(licenseEvent);
    }

    override fun onLicenseReadingSessionContinued(licenseEvent: LicenseEngineEventData) {
        engine.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionOffline(licenseEvent: LicenseEngineEventData) {
        engine.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionPending(licenseEvent: LicenseEngineEventData) {
        engine.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionStarted(licenseEvent: LicenseEngineEventData) {
        engine.dispatchLicenseEvent(licenseEvent)
    }
}
