// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A zoom/pan transform of the reader view. */
data class TransformData(
    val scale: Double = 1.0,
    val translateX: Double = 0.0,
    val translateY: Double = 0.0,
)
