package app.zip;

import com.telnetro.readingsystem.exception.TelnetroException;

public final class ZipResourceException extends TelnetroException {
    /**
     * Only the message and zipErrorType.code vary. The package string and 24 are fixed.
     */
    public ZipResourceException(ZipErrorType zipErrorType, String str) {
        super(str, zipErrorType.code, "com.telnetro.core.io.resourceprovider.zip");
    }
}
