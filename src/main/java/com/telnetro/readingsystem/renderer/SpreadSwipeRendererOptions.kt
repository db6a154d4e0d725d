package com.telnetro.readingsystem.renderer

/** Options of the renderer that swipes a two-page spread at a time (none yet). */
class SpreadSwipeRendererOptions
