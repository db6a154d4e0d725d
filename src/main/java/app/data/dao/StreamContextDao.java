/*
 * Declares loading, inserting and deleting stream context for a user and a track, plus a batch
 * save. Each returns Object and ends with a coroutine-state argument, in the suspend style.
 */
package app.data.dao;

import app.download.ControllerRemoveAllDownloadsContinuation;
import app.entity.StreamContextEntity;
import app.stream.data.SaveStreamContextCoroutine;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface StreamContextDao {
	Object deleteStreamContext(String userId, String trackId, SaveStreamContextCoroutine context);

	Object insertStreamContext(StreamContextEntity entity, SaveStreamContextCoroutine context);

	/**
	 * The key order is user id then track id, which matches the binding order of the
	 * stream_context delete statement.
	 */
	Object loadStreamContext(String userId, String trackId, ContinuationImpl continuation);

	Object saveStreamBatch(ControllerRemoveAllDownloadsContinuation endMarker);
}
