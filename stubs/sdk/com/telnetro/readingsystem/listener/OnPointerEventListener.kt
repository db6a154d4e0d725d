// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PointerEngineEventData

/** Receives pointer (touch) events inside the reader view. */
interface OnPointerEventListener {
    fun onPointerDown(event: PointerEngineEventData) {}
    fun onPointerMove(event: PointerEngineEventData) {}
    fun onPointerUp(event: PointerEngineEventData) {}
    fun onPointerCancel(event: PointerEngineEventData) {}
}
