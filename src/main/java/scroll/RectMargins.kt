/*
 * Groups four Length margins: left, top, right and bottom.
 */
package scroll

public data class RectMargins(
  public val left: Length,
  public val top: Length,
  public val right: Length,
  public val bottom: Length,
)
