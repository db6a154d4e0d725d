package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SelectionChangedEngineEventData

/** Told when the text selection in the reader view changes. */
interface OnSelectionChangedListener {
    fun onSelectionChanged(event: SelectionChangedEngineEventData) {}
}
