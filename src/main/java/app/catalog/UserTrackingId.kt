/*
 * Wraps a tracking id string in a JVM inline value class that is annotated as immutable.
 */
package app.catalog

import javax.annotation.concurrent.Immutable

@Immutable
@JvmInline
value class UserTrackingId(
    val value: String
)
