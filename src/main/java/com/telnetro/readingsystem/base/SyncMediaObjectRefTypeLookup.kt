/*
 * Builds a new map on each call from every SyncMediaObjectRefType's string value to its constant;
 * if two constants share a value, the later one wins.
 */
package com.telnetro.readingsystem.base

import java.util.HashMap

private object SyncMediaObjectRefTypeLookup : () -> Map<String,SyncMediaObjectRefType> {
    override fun invoke(): Map<String, SyncMediaObjectRefType> {
        val map = HashMap<String, SyncMediaObjectRefType>()
        for (type in SyncMediaObjectRefType.values()) {
            map[type.value] = type
        }
        return map
    }
}
