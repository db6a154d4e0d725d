package com.telnetro.readingsystem.renderer

/** Options of the flip-book renderer (pages turn like a book). */
data class FlipBookRendererOptions(
    val verticalBoxShadowEnabled: Boolean = true,
    val enableReflow: Boolean = false,
)
