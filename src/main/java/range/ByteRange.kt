package range

/** A closed byte span of an archive: start inclusive, end exclusive. */
data class ByteRange(val start: Long, val end: Long)
