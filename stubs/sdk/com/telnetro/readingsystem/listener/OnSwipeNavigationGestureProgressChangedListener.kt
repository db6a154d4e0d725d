// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData

/** Follows a swipe between pages while the finger moves. */
interface OnSwipeNavigationGestureProgressChangedListener {
    fun onSwipeNavigationGestureProgressChanged(event: SwipeNavigationGestureProgressEngineEventData) {}
}
