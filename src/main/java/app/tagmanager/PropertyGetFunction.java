/*
 * Reads a named property from a list, a string or another non-primitive value. "length" gives the
 * size, and an in-range plain integer index gives the element or a one-character string. A list
 * name that matches neither falls to the value's own getProperty. Strings never reach getProperty
 * and yield undefined for every other name.
 */
package app.tagmanager;

import common.Preconditions;

/**
 * Takes an object and a property and returns the value at the property.
 */
public final class PropertyGetFunction extends FunctionBase {

  @Override
  public final Value invoke(ExecutionContext executionContext, Value... arguments) {
    Preconditions.checkArgument(arguments.length == 2);
    Value object = arguments[0];
    boolean isString = object instanceof StringValue;
    Value property = arguments[1];
    // Primitive values other than strings are rejected before any lookup.
    Preconditions.checkArgument(isString || !ValueTypes.isPrimitive(object));
    Preconditions.checkArgument(!ValueTypes.isNullish(object));
    Preconditions.checkArgument(!ValueTypes.isNullish(property));
    String propertyString = Conversions.asString(property);
    if (object instanceof ListValue) {
      ListValue objectList = (ListValue) object;
      if ("length".equals(propertyString)) {
        return new NumberValue((double) objectList.elements.size());
      }
      double propertyAsDouble = Conversions.asNumber(property);
      // Only whole-number properties are treated as indices.
      if (propertyAsDouble == Math.floor(propertyAsDouble)) {
        int propertyAsInt = (int) propertyAsDouble;
        if (propertyString.equals(Integer.toString(propertyAsInt))) {
          Value result = objectList.get(propertyAsInt);
          if (result != SpecialValues.UNDEFINED) {
            return result;
          }
          // An undefined element falls through to the generic property lookup.
        }
      }
    } else if (isString) {
      StringValue objectString = (StringValue) object;
      if ("length".equals(propertyString)) {
        return new NumberValue((double) objectString.value.length());
      }
      double propertyAsDouble = Conversions.asNumber(property);
      // Only whole-number properties are treated as indices.
      if (propertyAsDouble == Math.floor(propertyAsDouble)) {
        int propertyAsInt = (int) propertyAsDouble;
        if (propertyString.equals(Integer.toString(propertyAsInt))) {
          if (propertyAsInt >= 0 && propertyAsInt < objectString.value.length()) {
            // For "abc" and property "1" this returns "b"; property "3" returns undefined.
            return new StringValue(String.valueOf(objectString.value.charAt(propertyAsInt)));
          } else {
            return SpecialValues.UNDEFINED;
          }
        }
      }
      // A string with a name whose numeric value is fractional or that is not spelled as a plain
      // integer ends here as undefined.
      return SpecialValues.UNDEFINED;
    }
    // Lists reach here when the name is neither length nor an index holding a defined element.
    return object.getProperty(propertyString);
  }
}
