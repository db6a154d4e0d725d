/*
 * Builds a new map from each LengthUnit wireName to its constant on every call.
 */
package scroll

internal object LengthUnitValueIndex : () -> HashMap<String, LengthUnit> {
  public override operator fun invoke(): HashMap<String, LengthUnit> {
    val result = HashMap<String, LengthUnit>()
    LengthUnit.values().forEach {
      result.put(it.wireName, it)
    }
    return result
  }
}
