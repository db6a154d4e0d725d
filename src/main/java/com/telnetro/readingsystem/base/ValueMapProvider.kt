/*
 * Each invoke call builds a fresh HashMap from every VisibleContentRectType's value string to its
 * constant, and a duplicate string would keep the later constant. instance is one shared provider.
 */
package com.telnetro.readingsystem.base

class ValueMapProvider : kotlin.jvm.functions.Function0<kotlin.collections.Map<String, com.telnetro.readingsystem.base.VisibleContentRectType>> {

    override fun invoke(): kotlin.collections.Map<String, com.telnetro.readingsystem.base.VisibleContentRectType> {
        val map = HashMap<String, VisibleContentRectType>()
        for (value in VisibleContentRectType.values()) {
            map[value.value] = value
        }
        return map
    }

    companion object {
        val instance = ValueMapProvider()
    }
}
