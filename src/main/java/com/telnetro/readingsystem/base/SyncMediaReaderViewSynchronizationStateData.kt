package com.telnetro.readingsystem.base

/** Whether the reader view follows the sync media player, and whether it waits to do so. */
data class SyncMediaReaderViewSynchronizationStateData(
    val synchronized: Boolean,
    val waitingForViewSynchronization: Boolean,
)
