package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.KeyboardEngineEventData

/** Receives key presses inside the reader view. */
interface OnKeyboardEventListener {
    fun onKeyDown(event: KeyboardEngineEventData) {}
    fun onKeyUp(event: KeyboardEngineEventData) {}
}
