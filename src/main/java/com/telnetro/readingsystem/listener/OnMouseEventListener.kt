package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.MouseEngineEventData

/** Receives clicks inside the reader view. */
interface OnMouseEventListener {
    fun onClick(event: MouseEngineEventData) {}
}
