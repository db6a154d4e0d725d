package com.telnetro.readingsystem.renderer

/** Options of the renderer that swipes one page at a time (none yet). */
class SinglePageSwipeRendererOptions
