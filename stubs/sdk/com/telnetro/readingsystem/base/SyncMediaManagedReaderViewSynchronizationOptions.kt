// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** How a sync media player keeps the reader view on its position by itself. */
data class SyncMediaManagedReaderViewSynchronizationOptions(
    val enabled: Boolean = true,
    val method: SyncMediaReaderViewSynchronizationMethod = SyncMediaReaderViewSynchronizationMethod.READER_VIEW_GOTO,
)
