/*
 * Returns a freshly built HashMap from each EngineEventTargetObjectType constant's value to that
 * constant. The shared instance reuses the function object, but each call still builds a new map.
 */
package com.telnetro.readingsystem.base

import java.util.HashMap

// Builds the lookup map from serialized value to enum constant.
class EngineEventTargetObjectTypeValueMap : () -> HashMap<String, EngineEventTargetObjectType> {
  override fun invoke(): HashMap<String, EngineEventTargetObjectType> {
    val map = HashMap<String, EngineEventTargetObjectType>()
    for (value in EngineEventTargetObjectType.values()) {
      map[value.value] = value
    }
    return map
  }

  companion object {
    val instance = EngineEventTargetObjectTypeValueMap()
  }
}
