/*
 * Builds a new map on every call from each ContentBlockTargetAnchorPoint's value string to its
 * constant. A duplicated value keeps the later constant.
 */
package com.telnetro.readingsystem.base

object ContentBlockTargetAnchorPointLookup : () -> Map<String, ContentBlockTargetAnchorPoint> {
    override fun invoke(): Map<String, ContentBlockTargetAnchorPoint> {
        val parseMap = HashMap<String, ContentBlockTargetAnchorPoint>()
        for (item in ContentBlockTargetAnchorPoint.values()) {
            parseMap[item.value] = item
        }
        return parseMap
    }

}
