package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.M_2
import P9.s_2
import P9.x_2
import Q9.b_2

/**
 * Reads and writes the result as a single "series" array of SeriesDto.
 */
public class SeriesCollectionResultDtoJsonAdapter(
    moshi: I_2,
) : s_2<SeriesCollectionResultDto>() {
    private val options: x_2.a_2 = x_2.a_2.a("series")

    private val listOfSeriesDtoAdapter: s_2<List<SeriesDto>> =
        moshi.b(M_2.d(List::class.java, SeriesDto::class.java), emptySet(),
            "series")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): SeriesCollectionResultDto {
        var series: List<SeriesDto>? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                // A JSON null list throws at once, while an empty array is fine. A repeated key
                // keeps the last list.
                0 -> series = listOfSeriesDtoAdapter.a(reader) ?: throw b_2.l("series",
                    "series", reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        // Still null here means "series" was missing, which also throws.
        return SeriesCollectionResultDto(
            series = series ?: throw b_2.f("series", "series", reader)
        )
    }

    public override fun f(writer: F_2, value_: SeriesCollectionResultDto?): Unit {
        // Null input throws rather than producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.v("series")
        listOfSeriesDtoAdapter.f(writer, value_.series)
        writer.o()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(SeriesCollectionResultDto)"
}
