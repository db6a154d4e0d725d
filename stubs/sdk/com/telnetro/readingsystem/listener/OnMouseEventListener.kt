// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.MouseEngineEventData

/** Receives clicks inside the reader view. */
interface OnMouseEventListener {
    fun onClick(event: MouseEngineEventData) {}
}
