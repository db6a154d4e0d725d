/*
 * Contract for resolving a string to a value inside a suspending call that takes the caller's
 * continuation.
 */
package resolver;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface ValueResolver {
    Object resolve(String value, ContinuationImpl continuation);
}
