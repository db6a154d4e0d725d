/*
 * Builds a new map on every call from each ContentBlockDataBlockType's value string to its
 * constant. If two constants share a value, the later one wins.
 */
package com.telnetro.readingsystem.base

object ContentBlockDataBlockTypeLookup : () -> Map<String, ContentBlockDataBlockType> {
    override fun invoke(): Map<String, ContentBlockDataBlockType> {
        val parseMap = HashMap<String, ContentBlockDataBlockType>()
        for (item in ContentBlockDataBlockType.values()) {
            parseMap[item.value] = item
        }
        return parseMap
    }

}
