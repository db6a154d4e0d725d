package com.telnetro.readingsystem.base

import java.util.HashMap

// Builds the lookup map from serialized value to enum constant.
class EngineEventDataTypeValueMap : () -> HashMap<String, EngineEventDataType> {
  /**
   * Builds a fresh map per call. Duplicate serialized values keep only the last constant declared.
   */
  override fun invoke(): HashMap<String, EngineEventDataType> {
    val map = HashMap<String, EngineEventDataType>()
    for (value in EngineEventDataType.values()) {
      map[value.value] = value
    }
    return map
  }

  companion object {
    val instance = EngineEventDataTypeValueMap()
  }
}
