package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.M_2
import P9.s_2
import P9.x_2
import Q9.b_2

/**
 * Reads and writes the result as a single "releases" array of ReleaseEntryDto.
 */
public class ReleasesEntriesCollectionResultDtoJsonAdapter(
    moshi: I_2,
) : s_2<ReleasesEntriesCollectionResultDto>() {
    private val options: x_2.a_2 = x_2.a_2.a("releases")

    private val listOfReleaseEntryDtoAdapter: s_2<List<ReleaseEntryDto>> =
        moshi.b(M_2.d(List::class.java, ReleaseEntryDto::class.java),
            emptySet(), "releases")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): ReleasesEntriesCollectionResultDto {
        var releases: List<ReleaseEntryDto>? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                // An explicit null list throws here, while an empty array is accepted. With
                // duplicate keys, the last list is kept.
                0 -> releases =
                    listOfReleaseEntryDtoAdapter.a(reader) ?: throw b_2.l("releases", "releases", reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        // Still null means "releases" never appeared, which throws as well.
        return ReleasesEntriesCollectionResultDto(
            releases = releases ?: throw b_2.f("releases", "releases", reader)
        )
    }

    public override fun f(writer: F_2, value_: ReleasesEntriesCollectionResultDto?): Unit {
        // Null input throws; it is never written out as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.v("releases")
        listOfReleaseEntryDtoAdapter.f(writer, value_.releases)
        writer.o()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleasesEntriesCollectionResultDto)"
}
