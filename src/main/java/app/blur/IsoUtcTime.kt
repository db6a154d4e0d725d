package app.blur

import java.time.OffsetDateTime

/** The time in UTC without its offset, as the change-timestamp headers take it ([TimestampHelper.formatIsoUtc]). */
fun OffsetDateTime.formatIsoUtc(): String = TimestampHelper.formatIsoUtc(this)
