package com.telnetro.readingsystem.renderer

/** Options of the renderer that scrolls through one document at a time (none yet). */
class SingleDocumentScrollRendererOptions
