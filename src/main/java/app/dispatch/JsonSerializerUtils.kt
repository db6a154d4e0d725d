package app.dispatch

import app.bridge.json.JsonDecoderType
import app.bridge.json.JsonEncoderType
import app.bytes.ByteReader
import app.entity.TrackProgressRecord
import app.release.ReleaseReaderProgress
import com.google.android.gms.internal.measurement.J5_2
import com.google.android.gms.internal.measurement.K5_2
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class JsonSerializerUtils : ValueProvider {

    constructor()

    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    companion object {

        // Sentinel returned by readPcrTimestamp whenever no PCR can be read from the packet.
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        public fun Encoder.requireJsonEncoder() {
            // Throws IllegalStateException for any non-JSON encoder.
            if (this !is JsonEncoderType) {
                error("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${this::class}")
            }
        }

        @JvmStatic
        public fun Decoder.requireJsonDecoder(): JsonDecoderType {
            return this as? JsonDecoderType ?: error("This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${this::class}")
        }

        // Picks one of the first track's ratios by comparing its two change timestamps
        @JvmStatic
        fun pickTrackFloat(tracks: List<TrackProgressRecord>): ReleaseReaderProgress? {
            val track = tracks.firstOrNull() ?: return null
            return track.run {
                // compareValues puts null before any timestamp, so a missing remote time with a
                // known local time selects the local ratio.
                val order = compareValues(remotePositionChangedAt, localPositionChangedAt)
                // The remote ratio is used only when its timestamp is strictly later. Equal
                // timestamps select the local ratio, and a null ratio yields null.
                if (order > 0) {
                    remotePositionRatio
                } else if (order <= 0) {
                    localPositionRatio
                } else null
            }?.let(::ReleaseReaderProgress)
        }

        // Returns pcrTimestamp or TIME_UNSET if not known
        @JvmStatic
        fun readPcrTimestamp(reader: ByteReader, packetStart: Int, pid: Int): Long {
            reader.setPosition(packetStart)
            // TS Header
            if (reader.remaining() < 5) return TIME_UNSET
            // 4 bytes + adaptation field check
            val header = reader.readInt()

            // validate header
            if (header and 0x800000 != 0) return TIME_UNSET
            // Bits 8-20 of the header hold the 13-bit PID. Packets for other PIDs give TIME_UNSET.
            if (header and 0x1fff00 shr 8 != pid) return TIME_UNSET
            // Only packets with an adaptation field can carry a PCR.
            if (header and (0x20) == 0) return TIME_UNSET
            if (reader.peekByte() < 7 || reader.remaining() < 7) return TIME_UNSET
            if (reader.peekByte().toInt() and 16 != 16) return TIME_UNSET

            // pcr base found
            var pcr = ByteArray(6) { 0.toByte() }
            // The 33-bit PCR base spans four bytes plus the top bit of the fifth. For example,
            // bytes 00 00 00 01 80 give 2 or 1 = 3.
            reader.copyBytes(0, pcr, 6)
            // re-arrange data
            return (pcr[0].toLong() and 0xFF shl 25) or
                (pcr[1].toLong() and 0xFF shl 17) or
                (pcr[2].toLong() and 0xFF shl 9) or
                (pcr[3].toLong() and 0xFF shl 1) or
                (pcr[4].toLong() and 0xFF shr 7)
        }
    }

    override fun createValue(): Any {
        // Throws ClassCastException if the stored value is not a J5_2.
        return (K5_2.b.get() as J5_2).k()
    }
}
