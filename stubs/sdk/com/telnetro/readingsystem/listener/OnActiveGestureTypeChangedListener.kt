// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.ActiveGestureTypeChangedEngineEventData

/** Told when the reader view's active gesture type changes. */
interface OnActiveGestureTypeChangedListener {
    fun onActiveGestureTypeChanged(event: ActiveGestureTypeChangedEngineEventData) {}
}
