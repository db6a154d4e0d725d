package app.logging

/** The Range header of one page: "KEY=FIRST-LAST" for [size] items from [offset] (e.g. releases=0-99). */
class PageKeyFormatter {
    companion object {
        fun format(offset: Int, size: Int, key: String): String = "$key=$offset-${offset + size - 1}"
    }
}
