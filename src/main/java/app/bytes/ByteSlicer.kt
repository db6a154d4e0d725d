package app.bytes

import app.ranges.IndexRange
import app.tagmanager.ByteArrays

class ByteSlicer : ByteSliceBase() {
    companion object {
        /**
         * Slices the byte array using the given byte range indices.
         *
         * @param indices The byte range indices used. First index is inclusive, last inclusive
         */
        @JvmStatic
        fun slice(bytes: ByteArray, indices: IndexRange): ByteArray {
            // Adds 1 because the last index is inclusive: 2..4 copies three bytes, indices 2 to 4.
            return if (indices.isEmpty()) ByteArray(0) else ByteArrays.copyOfRange(indices.first, bytes, indices.last + 1)
        }
    }
}
