// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.SyncMediaTimeline

/** What AudioReadingSystemEngine.loadEpubMediaOverlayAudioPublication loads: an opened EPUB and its media overlay's sync media timeline. */
data class EpubMediaOverlayLoadConfig(
    val epubReaderPublication: EpubReaderPublication,
    val timeline: SyncMediaTimeline,
)
