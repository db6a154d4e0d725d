/*
 * Builds a new map on each call from every SyncMediaPlayerErrorType's integer value to its
 * constant; if two constants share a value, the later one wins.
 */
package com.telnetro.readingsystem.base

import java.util.HashMap

private object SyncMediaPlayerErrorTypeLookup : () -> Map<Int,SyncMediaPlayerErrorType> {
    override fun invoke(): Map<Int, SyncMediaPlayerErrorType> {
        val map = HashMap<Int, SyncMediaPlayerErrorType>()
        for (type in SyncMediaPlayerErrorType.values()) {
            map[type.value] = type
        }
        return map
    }
}
