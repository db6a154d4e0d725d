// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Whether the reader view follows the sync media player, and whether it waits to do so. */
data class SyncMediaReaderViewSynchronizationStateData(
    val synchronized: Boolean,
    val waitingForViewSynchronization: Boolean,
)
