// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.LicenseEngineEventData

/** Receives the licence state of reading sessions. */
interface OnLicenseEventListener {
    fun onLicenseReadingSessionBlocked(licenseEvent: LicenseEngineEventData)
    fun onLicenseReadingSessionContinued(licenseEvent: LicenseEngineEventData)
    fun onLicenseReadingSessionOffline(licenseEvent: LicenseEngineEventData)
    fun onLicenseReadingSessionPending(licenseEvent: LicenseEngineEventData)
    fun onLicenseReadingSessionStarted(licenseEvent: LicenseEngineEventData)
}
