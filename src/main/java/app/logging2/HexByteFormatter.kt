/*
 * Formats one byte as two lowercase hex digits, for example 10 as "0a".
 */
package app.logging2

internal object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String =
        String.format("%02x", value)
}
