package com.telnetro.readingsystem.listener

import locator.ContentLocator

/** Told when the reader view's reading position moves. */
interface OnReadingPositionChangedListener {
    fun onReadingPositionChanged(readingPosition: ContentLocator) {}
}
