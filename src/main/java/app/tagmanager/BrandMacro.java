/*
 * Reports the device brand, read once at construction, as a string value when evaluated with no
 * arguments.
 */
package app.tagmanager;

import android.os.Build;

import common.Preconditions;

/**
 * Returns the brand of the device.
 */
public final class BrandMacro implements FunctionCall {
  public final String brand;

  public BrandMacro() {
    // Read only here, so every later evaluation returns this stored value.
    brand = Build.BRAND;
  }

  @Override
  public final Value evaluate(ExecutionContext executionContext, Value... functionArguments) {
    Preconditions.checkArgument(functionArguments != null);
    Preconditions.checkArgument(functionArguments.length == 0);
    return new StringValue(brand);
  }
}
