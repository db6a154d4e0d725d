// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.Renderer

/** Told when the reader view switches renderer (either side may be null). */
interface OnActiveRendererChangedListener {
    fun onActiveRendererChanged(oldRenderer: Renderer?, newRenderer: Renderer?) {}
}
