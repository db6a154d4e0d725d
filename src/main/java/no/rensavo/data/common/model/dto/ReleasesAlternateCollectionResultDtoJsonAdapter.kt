package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.M_2
import P9.s_2
import P9.x_2
import Q9.b_2

/**
 * Reads and writes the result as a single "releases" array of ReleaseAlternateDto.
 */
public class ReleasesAlternateCollectionResultDtoJsonAdapter(
    moshi: I_2,
) : s_2<ReleasesAlternateCollectionResultDto>() {
    private val options: x_2.a_2 = x_2.a_2.a("releases")

    private val listOfReleaseAlternateDtoAdapter: s_2<List<ReleaseAlternateDto>> =
        moshi.b(M_2.d(List::class.java, ReleaseAlternateDto::class.java),
            emptySet(), "releases")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): ReleasesAlternateCollectionResultDto {
        var releases: List<ReleaseAlternateDto>? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                // A JSON null list throws at once, while an empty array is accepted. A repeated
                // key keeps the last list.
                0 -> releases =
                    listOfReleaseAlternateDtoAdapter.a(reader) ?: throw b_2.l("releases", "releases", reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        // If releases is still null here, the key was absent, and that is also an error.
        return ReleasesAlternateCollectionResultDto(
            releases = releases ?: throw b_2.f("releases", "releases", reader)
        )
    }

    public override fun f(writer: F_2, value_: ReleasesAlternateCollectionResultDto?): Unit {
        // Writing a null result throws rather than emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.v("releases")
        listOfReleaseAlternateDtoAdapter.f(writer, value_.releases)
        writer.o()
    }

    public override fun toString(): String =
        "GeneratedJsonAdapter(ReleasesAlternateCollectionResultDto)"
}
