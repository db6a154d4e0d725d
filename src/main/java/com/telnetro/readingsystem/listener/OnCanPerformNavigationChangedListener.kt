package com.telnetro.readingsystem.listener

/** Told when next/previous/goTo navigation becomes possible or impossible. */
interface OnCanPerformNavigationChangedListener {
    fun onCanPerformNextChanged(canPerformNext: Boolean) {}
    fun onCanPerformPreviousChanged(canPerformPrevious: Boolean) {}
    fun onCanPerformGoToChanged(canPerformGoTo: Boolean) {}
}
