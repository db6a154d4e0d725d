package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.s_2
import P9.x_2
import Q9.b_2

/**
 * Reads and writes ReleaseIdDto as a JSON object keyed by "release_id"; other keys in the object
 * are ignored.
 */
public class ReleaseIdDtoJsonAdapter(
    moshi: I_2,
) : s_2<ReleaseIdDto>() {
    /**
     * Key order here fixes the index returned by c0, so "release_id" must stay at 0 to match the
     * branch below.
     */
    private val options: x_2.a_2 = x_2.a_2.a("release_id")

    private val stringAdapter: s_2<String> = moshi.b(String::class.java, emptySet(),
        "releaseId")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): ReleaseIdDto {
        var releaseId: String? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                // An explicit JSON null throws here, not later. If the key repeats, the last value
                // wins.
                0 -> releaseId = stringAdapter.a(reader) ?: throw b_2.l("releaseId",
                    "release_id", reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        // releaseId is still null only if the key never appeared, which also throws.
        return ReleaseIdDto(
            releaseId = releaseId ?: throw b_2.f("releaseId", "release_id", reader)
        )
    }

    public override fun f(writer: F_2, value_: ReleaseIdDto?): Unit {
        // Null input is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.v("release_id")
        stringAdapter.f(writer, value_.releaseId)
        writer.o()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleaseIdDto)"
}
