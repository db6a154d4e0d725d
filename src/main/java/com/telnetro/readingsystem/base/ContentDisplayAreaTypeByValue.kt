/*
 * Each invoke returns a new HashMap from every ContentDisplayAreaType's value to that constant; if
 * two constants share a value, the later one wins.
 */
package com.telnetro.readingsystem.base

internal object ContentDisplayAreaTypeByValue : () -> HashMap<Any, ContentDisplayAreaType> {
    override fun invoke(): HashMap<Any, ContentDisplayAreaType> {
        return HashMap<Any, ContentDisplayAreaType>().also {
            ContentDisplayAreaType.values().forEach { enumValue -> it[enumValue.value] = enumValue }
        };
    }
}
