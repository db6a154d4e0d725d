package app.tagmanager

/** Byte array helpers written as the callers use them: (from, array, to). */
object ByteArrays {
    fun concat(first: ByteArray, second: ByteArray): ByteArray = first + second

    fun copyRange(from: Int, array: ByteArray, to: Int): ByteArray = array.copyOfRange(from, to)

    fun copyOfRange(from: Int, array: ByteArray, to: Int): ByteArray = array.copyOfRange(from, to)
}
