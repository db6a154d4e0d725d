package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.ReaderViewEngineEventData

/** Told when content is copied from the reader view. */
interface OnClipboardEventListener {
    fun onCopy(event: ReaderViewEngineEventData) {}
}
