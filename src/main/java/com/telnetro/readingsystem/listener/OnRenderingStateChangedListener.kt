package com.telnetro.readingsystem.listener

/** Told when visible or off-screen content starts and finishes rendering. */
interface OnRenderingStateChangedListener {
    fun onOffscreenContentRendering() {}
    fun onOffscreenContentRendered() {}
    fun onVisibleContentRendering() {}
    fun onVisibleContentRendered() {}
}
