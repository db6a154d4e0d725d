// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.NavigationIntentEngineEventData

/** Receives link activations; internal ones are left to the listener once any is registered. */
interface OnNavigationIntentEventListener {
    fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {}
}
