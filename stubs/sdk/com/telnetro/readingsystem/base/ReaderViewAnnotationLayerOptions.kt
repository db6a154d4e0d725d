// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options of a reader view annotation layer: CSS styles of the layer and whether it takes pointer events. */
data class ReaderViewAnnotationLayerOptions(
    val styles: Map<String, String> = emptyMap(),
    val enablePointerEvents: Boolean = false,
)
