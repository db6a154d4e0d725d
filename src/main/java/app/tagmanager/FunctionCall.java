package app.tagmanager;

/**
 * The interface implemented by the built-in functions.
 */
public interface FunctionCall {

  /**
   * Evaluates the function call and returns the result.
   */
  Value evaluate(ExecutionContext executionContext, Value... functionArguments);
}
