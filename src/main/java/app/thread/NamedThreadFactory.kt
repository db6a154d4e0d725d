/*
 * Thread factory that gives each new thread the same fixed name and the configured daemon flag.
 */
package app.thread

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val threadName: String, private val daemon: Boolean):
    ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, threadName).apply {
        isDaemon = daemon
    }
}
