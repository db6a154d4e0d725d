package app.manifest

/** The JSON shape a manifest property must have; values of another shape are coerced or dropped. */
enum class JsonType { STRING, BOOLEAN, OBJECT, ARRAY, ITEMLIST }

/** What the decoder does with object keys its descriptor does not declare. */
enum class AllowUnknownPropertiesPolicy {
    /** Reported as an issue and dropped. */
    REJECT,
    /** Kept (as JSON text in extraProperties) without an issue. */
    KEEP,
    /** Kept and reported. */
    KEEP_AND_WARN,
}

/** The schema contexts a descriptor can stand for; url tags the issues found inside it. */
enum class ContextType(val url: String) {
    MANIFEST("https://www.w3.org/TR/pub-manifest/#manifest-properties"),
    LOCALIZABLE_STRING("https://www.w3.org/TR/pub-manifest/#value-localizable-string"),
    ENTITY("https://www.w3.org/TR/pub-manifest/#value-entity"),
    LINKED_RESOURCE("https://www.w3.org/TR/pub-manifest/#value-linked-resource"),
}

/**
 * Describes one property of the publication manifest schema: its JSON type, its declared
 * sub-properties (objects), its item descriptor (arrays) or the context it refers to.
 */
class PropertyDescriptor(
    val contextType: ContextType? = null,
    val allowUnknownPropertiesPolicy: AllowUnknownPropertiesPolicy = AllowUnknownPropertiesPolicy.REJECT,
    val properties: Map<String, PropertyDescriptor>? = null,
    val requiredProperties: List<String>? = null,
    val jsonType: JsonType? = null,
    /** The property a bare (non-object) value stands for, e.g. a plain string for a name. */
    val primaryProperty: String? = null,
    val default: Any? = null,
    val innerDescriptor: PropertyDescriptor? = null,
    val referencedContext: ContextType? = null,
    /** The property is always present in the result: an empty list when the manifest lacks it. */
    val requiresSet: Boolean = false,
    val baseRef: ContextType? = null,
) {
    val type: JsonType? get() = jsonType
    val mapKey: String? get() = primaryProperty
    val unknownProperties: AllowUnknownPropertiesPolicy get() = allowUnknownPropertiesPolicy
    val refContext: ContextType? get() = referencedContext
    val defaultValue: Any? get() = default ?: if (requiresSet) emptyList<Any?>() else null
    val required: List<String>? get() = requiredProperties
    val itemDescriptor: PropertyDescriptor? get() = innerDescriptor
}
