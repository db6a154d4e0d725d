// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SelectionChangedEngineEventData

/** Told when the text selection in the reader view changes. */
interface OnSelectionChangedListener {
    fun onSelectionChanged(event: SelectionChangedEngineEventData) {}
}
