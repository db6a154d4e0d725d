package app.bytes

import androidx.media3.common.util.ParsableByteArray

/** media3's byte reader over a packet buffer, as the transport-stream PCR reader uses it. */
typealias ByteReader = ParsableByteArray
