// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

/** Told when visible or off-screen content starts and finishes rendering. */
interface OnRenderingStateChangedListener {
    fun onOffscreenContentRendering() {}
    fun onOffscreenContentRendered() {}
    fun onVisibleContentRendering() {}
    fun onVisibleContentRendered() {}
}
