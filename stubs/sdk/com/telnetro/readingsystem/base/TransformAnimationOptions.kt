// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Whether and how long a transform change animates. */
data class TransformAnimationOptions(
    val animate: Boolean = true,
    val durationMs: Int = 300,
)
