/*
 * Carries the options used when a player is constructed: whether to add the default media object
 * renderers, and how many milliseconds to preload ahead of and behind the position. It moves these
 * options to and from JSON. For any absent property, parse falls back to the constructor defaults
 * of true, 20000 and 5000.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class SyncMediaPlayerInitOptions public constructor(
    /**
     * Set if the SyncMedia Player should be constructed with the default built in Media Object renderers.
     */
    public val addDefaultMediaObjectRenderers: Boolean = true,
    public val preloadAheadMs: Int = 20000,
    public val preloadBehindMs: Int = 5000,
) {
    /**
     * Writes all three fields into an object the caller has already opened and must close.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("addDefaultMediaObjectRenderers")
        generator.writeBoolean(addDefaultMediaObjectRenderers)
        generator.writeFieldName("preloadAheadMs")
        generator.writeNumber(preloadAheadMs)
        generator.writeFieldName("preloadBehindMs")
        generator.writeNumber(preloadBehindMs)
    }

    public companion object {
        public fun parse(node: ObjectNode): SyncMediaPlayerInitOptions {
            val addDefaultMediaObjectRenderers: Boolean
            node.get("addDefaultMediaObjectRenderers").let {
                if (it == null) {
                    addDefaultMediaObjectRenderers = true
                } else {
                    addDefaultMediaObjectRenderers = it.asBoolean()
                }
            }
            val preloadAheadMs: Int
            node.get("preloadAheadMs").let {
                if (it == null) {
                    preloadAheadMs = 20000
                } else {
                    // A present value goes through asInt, so a null or non-numeric value becomes 0
                    // rather than 20000. No range check is applied, so negative values pass
                    // through.
                    preloadAheadMs = it.asInt()
                }
            }
            val preloadBehindMs: Int
            node.get("preloadBehindMs").let {
                if (it == null) {
                    preloadBehindMs = 5000
                } else {
                    preloadBehindMs = it.asInt()
                }
            }
            return SyncMediaPlayerInitOptions(addDefaultMediaObjectRenderers, preloadAheadMs, preloadBehindMs)
        }
    }
}
