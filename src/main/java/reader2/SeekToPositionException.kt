package reader2

import app.error2.DataSourceError
import com.telnetro.readingsystem.exception.TelnetroException

class SeekToPositionException : DataSourceError {
    /**
     * Takes a TelnetroException cause; the overload below takes any Throwable.
     */
    constructor(message: String, e: TelnetroException?) : super(message, e)

    constructor(message: String, e: Throwable?) : super(message, e)

    /**
     * The text shows SeekToPositionError along with the message and cause.
     */
    override fun toString(): String {
        return "SeekToPositionError(message=" + message + ", cause=" + cause + ")"
    }
}
