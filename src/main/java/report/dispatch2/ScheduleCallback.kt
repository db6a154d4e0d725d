package report.dispatch2

/** Registered with the sign-in gateway; tells its owner (the dispatch scheduler) to schedule again when the credentials change. */
internal class ScheduleCallback(val owner: Owner) {
    fun interface Owner {
        fun reschedule()
    }
}
