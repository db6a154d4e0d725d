package resource

/** A requested byte range of a resource: start inclusive, end exclusive; a null end runs to the end of the resource. */
class ByteRange(val start: Long, val end: Long? = null)
