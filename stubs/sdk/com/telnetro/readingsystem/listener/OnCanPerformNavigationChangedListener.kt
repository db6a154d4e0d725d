// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

/** Told when next/previous/goTo navigation becomes possible or impossible. */
interface OnCanPerformNavigationChangedListener {
    fun onCanPerformNextChanged(canPerformNext: Boolean) {}
    fun onCanPerformPreviousChanged(canPerformPrevious: Boolean) {}
    fun onCanPerformGoToChanged(canPerformGoTo: Boolean) {}
}
