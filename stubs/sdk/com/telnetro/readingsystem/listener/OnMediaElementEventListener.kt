// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PublicationMediaElementEngineEventData

/** Receives the state of audio/video elements inside the publication's documents. */
interface OnMediaElementEventListener {
    fun onMediaElementCurrentTimeChanged(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementInsideVisiblePages(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementOutsideVisiblePages(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementPaused(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementPlay(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementReady(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementSeeked(event: PublicationMediaElementEngineEventData) {}
    fun onMediaElementWaiting(event: PublicationMediaElementEngineEventData) {}
}
