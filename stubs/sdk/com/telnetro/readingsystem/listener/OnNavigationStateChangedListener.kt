// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.NavigationEndedEngineEventData
import com.telnetro.readingsystem.base.NavigationStartedEngineEventData

/** Told when a navigation of the reader view starts and ends. */
interface OnNavigationStateChangedListener {
    fun onNavigationStarted(event: NavigationStartedEngineEventData) {}
    fun onNavigationEnded(event: NavigationEndedEngineEventData) {}
}
