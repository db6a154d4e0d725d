package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.RendererScrollEngineEventData

/** Follows scrolling in scrolling renderers. */
interface OnRendererScrollEventListener {
    fun onRendererScrollStarted() {}
    fun onRendererScrollCanceled() {}
    fun onRendererScrollEnded(event: RendererScrollEngineEventData) {}
}
