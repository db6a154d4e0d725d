/*
 * Builds a new map on every call from each ContentBlockMarkType's value string to its constant. A
 * duplicated value keeps the later constant.
 */
package com.telnetro.readingsystem.base

object ContentBlockMarkTypeLookup : () -> Map<String, ContentBlockMarkType> {
    override fun invoke(): Map<String, ContentBlockMarkType> {
        val parseMap = HashMap<String, ContentBlockMarkType>()
        for (item in ContentBlockMarkType.values()) {
            parseMap[item.value] = item
        }
        return parseMap
    }

}
