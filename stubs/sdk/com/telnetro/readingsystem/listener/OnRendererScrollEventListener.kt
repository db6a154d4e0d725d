// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.RendererScrollEngineEventData

/** Follows scrolling in scrolling renderers. */
interface OnRendererScrollEventListener {
    fun onRendererScrollStarted() {}
    fun onRendererScrollCanceled() {}
    fun onRendererScrollEnded(event: RendererScrollEngineEventData) {}
}
