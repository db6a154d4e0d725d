/*
 * Formats a byte as two lowercase hex digits through one shared instance, so 10 gives 0a.
 */
package app.reader.font

internal class HexByteFormatter private constructor() : Function1<Byte, String> {
    companion object {
        val formatter = HexByteFormatter()
    }

    override fun invoke(p1: Byte): String {
        // Negative bytes are printed as unsigned values, so -1 gives ff rather than a minus sign.
        return ("%02x").format(p1)
    }
}
