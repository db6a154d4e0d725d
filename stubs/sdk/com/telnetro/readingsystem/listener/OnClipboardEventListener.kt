// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.ReaderViewEngineEventData

/** Told when content is copied from the reader view. */
interface OnClipboardEventListener {
    fun onCopy(event: ReaderViewEngineEventData) {}
}
