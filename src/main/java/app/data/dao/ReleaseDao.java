/*
 * Declares a per-user Flow and a suspending replace of a list of items.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ReleaseDao {

    kotlinx.coroutines.flow.Flow observeByUserId(String userId);

    Object replaceItems(List items, Continuation continuation);
}
