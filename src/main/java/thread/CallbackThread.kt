/*
 * Runs the given callback on a new thread once start() is called.
 */
package thread

internal class CallbackThread(private val callback: () -> Unit) : Thread() {

    override fun run() {
        callback.invoke()
    }
}
