// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options for a read-aloud (TTS) sync media timeline: the synthesizer and the layer its highlights go on. */
data class TtsSyncMediaTimelineConfiguration(
    val ttsSynthesizer: TtsSynthesizer,
    val highlightLayer: ReaderViewAnnotationLayer? = null,
    val rendererOptions: Map<String, String>? = null,
    val contentTransformOptions: Map<String, String>? = null,
)
