/*
 * Acts as a value key over four fields, with hand-written equals, hashCode and toString that match
 * what a data class would generate. Two tags are equal only when all four fields match, nulls
 * included, and equal tags always hash alike.
 */
package app.reader

// Identifies a reader item by user, release, track and context
class ReaderItemTag(val userId: String?, releaseId: String, trackId: String, context: String?) {
    val releaseId: String
    val trackId: String
    val context: String?

    override fun hashCode(): Int {
        // The hash is ((u * 31 + r) * 31 + t) * 31 + c. A null userId or context counts as 0, and
        // Int overflow wraps.
        var h1 = if (this.userId != null) this.userId.hashCode() else 0
        h1 = h1 * 31 + this.releaseId.hashCode()
        h1 = h1 * 31 + this.trackId.hashCode()
        return h1 * 31 + (if (this.context != null) this.context.hashCode() else 0)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ReaderItemTag) return false
        // Kotlin == on nullable strings treats two nulls as equal, so tags with a null userId or
        // context can still match.
        return ((((this.userId == o.userId) && (this.releaseId == o.releaseId)) && (this.trackId == o.trackId)) && (this.context == o.context))
    }

    override fun toString(): String {
        var s1 = StringBuilder("ReaderItemTag(userId=")
        s1.append(this.userId)
        s1.append(", releaseId=")
        s1.append(this.releaseId)
        s1.append(", trackId=")
        s1.append(this.trackId)
        s1.append(", context=")
        s1.append(this.context)
        s1.append(")")
        return s1.toString()
    }

    /**
     * Only userId is a constructor property. The other three parameters are copied into their vals
     * here, and this runs at construction even though it sits after the methods.
     */
    init {
        this.releaseId = releaseId
        this.trackId = trackId
        this.context = context
    }
}
