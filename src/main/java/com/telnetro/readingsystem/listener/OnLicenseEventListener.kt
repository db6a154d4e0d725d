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
