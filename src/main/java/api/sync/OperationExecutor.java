/*
 * Contract for a suspending run of a list of operations that yields an ExecutionResult;
 * getOperations returns a list of strings.
 */
package api.sync;

import java.util.List;

import org.json.JSONException;

public interface OperationExecutor {
   Object execute(List<? extends Operation> operations, kotlin.coroutines.Continuation<? super ExecutionResult> continuation) throws JSONException;

   List<String> getOperations();
}
