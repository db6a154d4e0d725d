/*
 * Builds a new map on each call from every SyncMediaPositionRelativeToVisibleRange's string value
 * to its constant, so a constant can be looked up by value; if two constants share a value, the
 * later one wins.
 */
package com.telnetro.readingsystem.base

import java.util.HashMap

private object SyncMediaPositionRelativeToVisibleRangeLookup : () -> Map<String,SyncMediaPositionRelativeToVisibleRange> {
    override fun invoke(): Map<String, SyncMediaPositionRelativeToVisibleRange> {
        val map = HashMap<String, SyncMediaPositionRelativeToVisibleRange>()
        for (range in SyncMediaPositionRelativeToVisibleRange.values()) {
            map[range.value] = range
        }
        return map
    }
}
