package com.telnetro.readingsystem.base

/** Whether and how long a transform change animates. */
data class TransformAnimationOptions(
    val animate: Boolean = true,
    val durationMs: Int = 300,
)
