// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.renderer

/** Options of the flip-book renderer (pages turn like a book). */
data class FlipBookRendererOptions(
    val verticalBoxShadowEnabled: Boolean = true,
    val enableReflow: Boolean = false,
)
