package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.ActiveGestureTypeChangedEngineEventData

/** Told when the reader view's active gesture type changes. */
interface OnActiveGestureTypeChangedListener {
    fun onActiveGestureTypeChanged(event: ActiveGestureTypeChangedEngineEventData) {}
}
