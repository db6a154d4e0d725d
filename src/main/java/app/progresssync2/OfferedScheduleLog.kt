package app.progresssync2

/**
 * Supplies the fixed message logged when offered progress dispatching is scheduled.
 */
object OfferedScheduleLog : Function0<String> {
    override fun invoke(): String = "Scheduling offered progress dispatching"
}
