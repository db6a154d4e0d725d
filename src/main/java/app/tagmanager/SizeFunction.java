package app.tagmanager;

import common.Preconditions;
import time.SizeSource;

/**
 * Returns the value supplied by the size source as a number.
 */
public final class SizeFunction implements FunctionCall {

  public SizeSource source;

  @Override
  public final Value evaluate(ExecutionContext executionContext, Value... functionArguments) {
    Preconditions.checkArgument(functionArguments != null);
    Preconditions.checkArgument(functionArguments.length == 0);
    // source must be set before evaluation; its value is widened to a double for NumberValue.
    return new NumberValue((double) source.get());
  }
}
