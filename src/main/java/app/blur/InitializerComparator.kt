package app.blur

/**
 * Orders startup tasks by ascending priority, so logging (10_000_000) runs before the trackers.
 */
class InitializerComparator : Comparator<ApplicationStartupTask> {
    override fun compare(a: ApplicationStartupTask, b: ApplicationStartupTask): Int =
        a.priority.compareTo(b.priority)
}
