// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.KeyboardEngineEventData

/** Receives key presses inside the reader view. */
interface OnKeyboardEventListener {
    fun onKeyDown(event: KeyboardEngineEventData) {}
    fun onKeyUp(event: KeyboardEngineEventData) {}
}
