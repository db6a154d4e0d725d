// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.renderer

/** Options of the renderer that swipes a two-page spread at a time (none yet). */
class SpreadSwipeRendererOptions
