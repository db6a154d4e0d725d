package app.catalog

import javax.annotation.concurrent.Immutable

/**
 * Inline wrapper: equality follows the wrapped string, usually without allocating a separate
 * object.
 */
@JvmInline
@Immutable
value class ReleaseTechnicalProtection(
    /**
     * The value of the technical protection representation
     */
    val value: String
)
