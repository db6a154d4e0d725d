package scroll

import app.publication.types.Orientation

internal object OrientationValueIndex : () -> HashMap<String, Orientation> {
  /**
   * Builds a new map on each call, keyed by value.
   */
  public override operator fun invoke(): HashMap<String, Orientation> {
    val result = HashMap<String, Orientation>()
    Orientation.values().forEach {
      result.put(it.value, it)
    }
    return result
  }
}
