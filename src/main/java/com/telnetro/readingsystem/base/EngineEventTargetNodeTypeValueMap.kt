package com.telnetro.readingsystem.base

import java.util.HashMap

// Builds the lookup map from serialized value to enum constant.
class EngineEventTargetNodeTypeValueMap : () -> HashMap<String, EngineEventTargetNodeType> {
  /**
   * Builds a fresh map per call. A duplicate serialized value keeps only the last constant
   * declared.
   */
  override fun invoke(): HashMap<String, EngineEventTargetNodeType> {
    val map = HashMap<String, EngineEventTargetNodeType>()
    for (value in EngineEventTargetNodeType.values()) {
      map[value.value] = value
    }
    return map
  }

  companion object {
    val instance = EngineEventTargetNodeTypeValueMap()
  }
}
