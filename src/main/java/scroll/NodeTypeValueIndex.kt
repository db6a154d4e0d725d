/*
 * Maps each NodeType wireName to its constant, building a fresh HashMap per call.
 */
package scroll

internal object NodeTypeValueIndex : () -> HashMap<String, NodeType> {
  public override operator fun invoke(): HashMap<String, NodeType> {
    val result = HashMap<String, NodeType>()
    NodeType.values().forEach {
      result.put(it.wireName, it)
    }
    return result
  }
}
