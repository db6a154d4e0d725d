// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options of zooming to a rectangle: padding around it and the animation. */
data class TransformRectZoomOptions(
    val paddingPx: Double = 0.0,
    val animate: Boolean = true,
    val durationMs: Int = 300,
)
