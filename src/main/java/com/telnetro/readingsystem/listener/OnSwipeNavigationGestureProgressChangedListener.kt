package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData

/** Follows a swipe between pages while the finger moves. */
interface OnSwipeNavigationGestureProgressChangedListener {
    fun onSwipeNavigationGestureProgressChanged(event: SwipeNavigationGestureProgressEngineEventData) {}
}
