/*
 * Carries the tokens a reading session starts with, and writes or reads them as fields of a JSON
 * object the caller opens.
 */
package com.telnetro.readingsystem.base

/**
 * Options that needs to be provided to the Reading System
 */
public data class ReadingSessionOptions(
    val publicationToken: String? = null,
    val userToken: String,
) {

    public fun serialize(generator: com.fasterxml.jackson.core.JsonGenerator) {
        // A null publicationToken is left out entirely rather than written as JSON null.
        if (this.publicationToken != null) {
            generator.writeFieldName("publicationToken")
            generator.writeString(this.publicationToken)
        }

        generator.writeFieldName("userToken")
        generator.writeString(this.userToken)
    }

    public companion object {
        /**
         * An absent or JSON-null publicationToken yields null; an absent userToken raises
         * IOException.
         */
        public fun parse(node: com.fasterxml.jackson.databind.node.ObjectNode): ReadingSessionOptions {
            return ReadingSessionOptions(
                publicationToken = node.get("publicationToken")
                    .let { it?.takeUnless { n -> n.isNull }?.let{ it.asText() } },
                userToken = node.get("userToken")?.asText() ?: throw java.io.IOException("JsonParser: Property missing when parsing ReadingSessionOptions: 'userToken'")
            )
        }
    }
}
