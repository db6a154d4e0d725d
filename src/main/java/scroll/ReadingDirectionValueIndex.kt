/*
 * Maps each ReadingDirection wireName to its constant; LocalizableStringParser uses it to decode
 * "dir".
 */
package scroll

internal object ReadingDirectionValueIndex : () -> HashMap<String, ReadingDirection> {
  public override operator fun invoke(): HashMap<String, ReadingDirection> {
    val result = HashMap<String, ReadingDirection>()
    ReadingDirection.values().forEach {
      result.put(it.wireName, it)
    }
    return result
  }
}
