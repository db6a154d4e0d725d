package com.telnetro.readingsystem.base

// Builds a map from each ContentBlockClass value to its entry.
class ValueMapSupplier : () -> HashMap<Any, ContentBlockClass> {
    override fun invoke(): HashMap<Any, ContentBlockClass> {
        val map = HashMap<Any, ContentBlockClass>()
        // If two entries share a value, the entry declared later replaces the earlier one.
        for (blockClass in ContentBlockClass.values()) {
            map[blockClass.value] = blockClass
        }
        return map
    }
}
