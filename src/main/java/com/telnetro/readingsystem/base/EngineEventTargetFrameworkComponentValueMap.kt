/*
 * Builds a new map on each call, from every EngineEventTargetFrameworkComponent constant's value
 * string to that constant. If two constants share a value, the later one in values order wins.
 */
package com.telnetro.readingsystem.base

import java.util.HashMap

// Builds the lookup map from serialized value to enum constant.
class EngineEventTargetFrameworkComponentValueMap : () -> HashMap<String, EngineEventTargetFrameworkComponent> {
  override fun invoke(): HashMap<String, EngineEventTargetFrameworkComponent> {
    val map = HashMap<String, EngineEventTargetFrameworkComponent>()
    for (value in EngineEventTargetFrameworkComponent.values()) {
      map[value.value] = value
    }
    return map
  }

  companion object {
    val instance = EngineEventTargetFrameworkComponentValueMap()
  }
}
