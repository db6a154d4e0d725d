package com.telnetro.readingsystem.base

import java.util.HashMap

// Builds the lookup map from serialized value to enum constant.
class EngineEventDataObjectTypeValueMap : () -> HashMap<String, EngineEventDataObjectType> {
  /**
   * Builds a new map on each call. If two constants share a serialized value, the later one wins.
   */
  override fun invoke(): HashMap<String, EngineEventDataObjectType> {
    val map = HashMap<String, EngineEventDataObjectType>()
    for (value in EngineEventDataObjectType.values()) {
      map[value.value] = value
    }
    return map
  }

  companion object {
    val instance = EngineEventDataObjectTypeValueMap()
  }
}
