/*
 * Each invoke returns a new HashMap from every ContentBlockTargetFetchMode's value to that
 * constant; if two constants share a value, the later one wins.
 */
package com.telnetro.readingsystem.base

internal object ContentBlockTargetFetchModeByValue : () -> HashMap<Any, ContentBlockTargetFetchMode> {
  override fun invoke(): HashMap<Any, ContentBlockTargetFetchMode> {
    return HashMap<Any, ContentBlockTargetFetchMode>().also {
      ContentBlockTargetFetchMode.values().forEach { enumValue -> it[enumValue.value] = enumValue }
    }
  }
}
