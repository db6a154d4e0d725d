// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import locator.ContentLocator

/** Told when the reader view's reading position moves. */
interface OnReadingPositionChangedListener {
    fun onReadingPositionChanged(readingPosition: ContentLocator) {}
}
