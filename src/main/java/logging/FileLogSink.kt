package logging

/** A logger the router writes to; [level] is the lowest priority it takes (null: the router's). */
interface FileLogSink {
    val level: Int?
    fun v(tag: String, message: String, time: Long?)
    fun v(error: Throwable, tag: String, message: String, time: Long?)
    fun d(tag: String, message: String, time: Long?)
    fun d(error: Throwable, tag: String, message: String, time: Long?)
    fun i(tag: String, message: String, time: Long?)
    fun i(error: Throwable, tag: String, message: String, time: Long?)
    fun w(tag: String, message: String, time: Long?)
    fun w(error: Throwable, tag: String, message: String, time: Long?)
    fun e(tag: String, message: String, time: Long?)
    fun e(error: Throwable, tag: String, message: String, time: Long?)
}
