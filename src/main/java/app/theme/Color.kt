/*
 * Small helpers that treat an Int as a color: hex text, a labelled string and plain equality.
 */
package app.theme

fun Int.toHex(): String {
    return Integer.toHexString(this)
}

fun colorToString(color: Int): String {
    return "Color(color=${color})"
}

fun Int.colorsEqual(other: Int): Boolean {
    return this == other
}
