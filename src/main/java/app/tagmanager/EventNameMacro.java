package app.tagmanager;

import common.Preconditions;

/**
 * Returns the event name from the execution context, or SpecialValues.NULL if it is not set.
 */
public final class EventNameMacro implements FunctionCall {

  @Override
  public final Value evaluate(ExecutionContext executionContext, Value... functionArguments) {
    Preconditions.checkArgument(functionArguments != null);
    Preconditions.checkArgument(functionArguments.length == 0);
    // Checks has() first so an unset key yields SpecialValues.NULL instead of whatever get()
    // returns for a missing key.
    return executionContext.has("gtm.globals.eventName")
        ? executionContext.get("gtm.globals.eventName") :
        SpecialValues.NULL;
  }
}
