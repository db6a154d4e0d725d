package com.telnetro.readingsystem.base

/** How a sync media player keeps the reader view on its position by itself. */
data class SyncMediaManagedReaderViewSynchronizationOptions(
    val enabled: Boolean = true,
    val method: SyncMediaReaderViewSynchronizationMethod = SyncMediaReaderViewSynchronizationMethod.READER_VIEW_GOTO,
)
