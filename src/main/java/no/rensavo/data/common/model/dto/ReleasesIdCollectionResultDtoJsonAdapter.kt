package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.M_2
import P9.s_2
import P9.x_2
import Q9.b_2

/**
 * Reads and writes a "releases" array of IdDto into releasesIds.
 */
public class ReleasesIdCollectionResultDtoJsonAdapter(
    moshi: I_2,
) : s_2<ReleasesIdCollectionResultDto>() {
    private val options: x_2.a_2 = x_2.a_2.a("releases")

    private val listOfIdDtoAdapter: s_2<List<IdDto>> =
        moshi.b(M_2.d(List::class.java, IdDto::class.java), emptySet(),
            "releasesIds")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): ReleasesIdCollectionResultDto {
        var releasesIds: List<IdDto>? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                0 -> releasesIds =
                    listOfIdDtoAdapter.a(reader) ?: throw b_2.l("releasesIds", "releases", reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        return ReleasesIdCollectionResultDto(
            releasesIds = releasesIds ?: throw b_2.f("releasesIds", "releases", reader)
        )
    }

    public override fun f(writer: F_2, value_: ReleasesIdCollectionResultDto?): Unit {
        // A null result is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.v("releases")
        listOfIdDtoAdapter.f(writer, value_.releasesIds)
        writer.o()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleasesIdCollectionResultDto)"
}
