/*
 * Each invoke returns a new HashMap from every ContentPositionTimelineUnit's value to that
 * constant, so callers can look up a unit by its raw value.
 */
package com.telnetro.readingsystem.base

internal object ContentPositionTimelineUnitByValue : () -> HashMap<Any, ContentPositionTimelineUnit> {
    override fun invoke(): HashMap<Any, ContentPositionTimelineUnit> {
        return HashMap<Any, ContentPositionTimelineUnit>().also {
            ContentPositionTimelineUnit.values().forEach { enumValue -> it[enumValue.value] = enumValue }
        };
    }
}
