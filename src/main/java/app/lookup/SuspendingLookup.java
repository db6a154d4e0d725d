/*
 * Suspend-style lookup that takes a key and a value plus the continuation that receives the
 * result.
 */
package app.lookup;

import app.search.usecase.SaveSearchQueryContinuation;

public interface SuspendingLookup {

    Object resolve(String key, String value, SaveSearchQueryContinuation continuation);

}
