package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.NavigationIntentEngineEventData

/** Receives link activations; internal ones are left to the listener once any is registered. */
interface OnNavigationIntentEventListener {
    fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {}
}
