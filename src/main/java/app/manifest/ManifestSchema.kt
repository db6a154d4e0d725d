package app.manifest

/**
 * The manifest schema: the descriptor registered for each context, looked up by the decoder when a
 * property refers to a context. (The schema role of the merged app.schema.EventBuffer.)
 */
class ManifestSchema {
    val contexts: LinkedHashMap<ContextType, PropertyDescriptor> = LinkedHashMap()

    @Throws(ManifestException::class)
    fun getSchema(ref: ContextType): PropertyDescriptor {
        val descriptor = contexts[ref] ?: throw ManifestException("Schema not found: $ref")
        // Only direct descriptors are returned; one pointing at a base ref is rejected.
        if (descriptor.baseRef != null) throw ManifestException("Schema ref chain not supported: $ref")
        return descriptor
    }
}
