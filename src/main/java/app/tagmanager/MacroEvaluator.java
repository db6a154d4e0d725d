/*
 * Evaluates the macro named by its one string argument through a static evaluation state shared by
 * every instance. A name already in that state's reference set is refused.
 */
package app.tagmanager;

import app.work.db.MessageFormatter;
import common.Preconditions;

import java.util.HashSet;

/**
 * Evaluates the macro named by its single argument and rejects cyclic macro references.
 */
public final class MacroEvaluator implements FunctionCall {

  /**
   * Shared by every instance and must be assigned before evaluate is called.
   */
  public static EvaluationContext evaluationState;

  @Override
  public final Value evaluate(ExecutionContext executionContext, Value... functionArguments) {
    Preconditions.checkArgument(functionArguments != null);
    Preconditions.checkArgument(functionArguments.length == 1);
    Preconditions.checkArgument(functionArguments[0] instanceof StringValue);
    String macroName = ((StringValue) functionArguments[0]).value;
    HashSet macroCache = evaluationState.macroReferences;
    // A name already in the reference set raises an IllegalStateException whose message lists the
    // current name and the whole set.
    if (macroCache.contains(macroName)) {
      throw new IllegalStateException(MessageFormatter.format("Macro cycle detected.  Current "
              + "macro reference: ", macroName, ". Previous macro references: ",
          macroCache.toString()));
    } else {
      evaluationState.counter = 0;
      return evaluationState.evaluateMacro(macroName);
    }
  }
}
