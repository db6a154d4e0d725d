package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.M_2
import P9.s_2
import P9.x_2
import Q9.b_2

/**
 * Reads and writes the result as a single "releases" array of ReleaseDto.
 */
public class ReleasesCollectionResultDtoJsonAdapter(
    moshi: I_2,
) : s_2<ReleasesCollectionResultDto>() {
    private val options: x_2.a_2 = x_2.a_2.a("releases")

    private val listOfReleaseDtoAdapter: s_2<List<ReleaseDto>> =
        moshi.b(M_2.d(List::class.java, ReleaseDto::class.java), emptySet(),
            "releases")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): ReleasesCollectionResultDto {
        var releases: List<ReleaseDto>? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                // A null list throws immediately, and an empty array passes. If "releases"
                // repeats, the last one wins.
                0 -> releases =
                    listOfReleaseDtoAdapter.a(reader) ?: throw b_2.l("releases", "releases", reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        // An absent "releases" key is caught here and throws.
        return ReleasesCollectionResultDto(
            releases = releases ?: throw b_2.f("releases", "releases", reader)
        )
    }

    public override fun f(writer: F_2, value_: ReleasesCollectionResultDto?): Unit {
        // A null value is refused instead of being serialised as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.v("releases")
        listOfReleaseDtoAdapter.f(writer, value_.releases)
        writer.o()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleasesCollectionResultDto)"
}
