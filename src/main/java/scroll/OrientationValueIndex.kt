package scroll

internal object OrientationValueIndex : () -> HashMap<String, Orientation> {
  /**
   * Builds a new map on each call, keyed by wireName.
   */
  public override operator fun invoke(): HashMap<String, Orientation> {
    val result = HashMap<String, Orientation>()
    Orientation.values().forEach {
      result.put(it.wireName, it)
    }
    return result
  }
}
