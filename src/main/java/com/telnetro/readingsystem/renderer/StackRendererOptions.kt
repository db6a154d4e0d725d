package com.telnetro.readingsystem.renderer

/** Options of the stack renderer (pages slide over each other). */
data class StackRendererOptions(
    val verticalBoxShadowEnabled: Boolean = true,
    val enableReflow: Boolean = false,
)
