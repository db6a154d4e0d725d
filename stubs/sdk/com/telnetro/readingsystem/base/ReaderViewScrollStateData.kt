// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Scroll position and size of the reader view's content (scrolling renderers). */
data class ReaderViewScrollStateData(
    val scrollTop: Double = 0.0,
    val scrollHeight: Double = 0.0,
    val clientHeight: Double = 0.0,
)
