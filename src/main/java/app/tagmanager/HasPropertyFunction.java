/*
 * Answers whether a value has a named property. Lists and strings accept "length" and any in-range
 * whole-number index written as a plain integer. Other values, and lists that fail those checks,
 * look the name up in their property map.
 */
package app.tagmanager;

import common.Preconditions;

import java.util.HashMap;

/**
 * Takes an object and a property and returns whether the object has that property.
 */
public final class HasPropertyFunction extends FunctionBase {

  public static final HasPropertyFunction INSTANCE = new HasPropertyFunction();

  @Override
  public final Value invoke(ExecutionContext executionContext, Value ... arguments) {
    Preconditions.checkArgument(arguments.length == 2);
    Value object = arguments[0];
    Value property = arguments[1];
    Preconditions.checkArgument(!ValueTypes.isNullish(object));
    Preconditions.checkArgument(!ValueTypes.isNullish(property));
    String propertyString = Conversions.asString(property);
    // A list that fails the length and index checks falls through to the property map lookup
    // below.
    if (object instanceof ListValue) {
      if ("length".equals(propertyString)) {
        return new BooleanValue(Boolean.TRUE);
      }
      double propertyAsDouble = Conversions.asNumber(property);
      // Only whole-number properties are treated as indices.
      if (propertyAsDouble == Math.floor(propertyAsDouble)) {
        int propertyAsInt = (int) propertyAsDouble;
        // The string form must equal the integer's decimal printout, e.g. "2" for index 2; any
        // other spelling fails here.
        if (propertyString.equals(Integer.toString(propertyAsInt))) {
          // Index 3 on a three-element list is out of range, so it falls through to the map.
          if (propertyAsInt >= 0 && propertyAsInt < ((ListValue) object).elements.size()) {
            return new BooleanValue(Boolean.TRUE);
          }
        }
      }
    } else if (object instanceof StringValue) {
      if ("length".equals(propertyString)) {
        return new BooleanValue(Boolean.TRUE);
      }
      double propertyAsDouble = Conversions.asNumber(property);
      // Only whole-number properties are treated as indices.
      if (propertyAsDouble == Math.floor(propertyAsDouble)) {
        int propertyAsInt = (int) propertyAsDouble;
        if (propertyString.equals(Integer.toString(propertyAsInt))) {
          if (propertyAsInt >= 0 && propertyAsInt < ((StringValue) object).value.length()) {
            return new BooleanValue(Boolean.TRUE);
          }
        }
      }
      // Strings skip the map lookup entirely; any name other than length or a valid index gives
      // false.
      return new BooleanValue(Boolean.FALSE);
    }
    HashMap properties = object.properties;
    // A null property map counts as having no properties.
    return new BooleanValue(properties != null && properties.containsKey(propertyString));
  }
}
