package parsers

/** Reads an API image map (width as text -> URL) into widths -> URLs. */
interface ImageDimensionsParser {
    fun parse(images: Map<String, String>): Map<Int, String>
}
