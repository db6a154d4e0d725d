package app.zip;

import T9.r_2;

import com.telnetro.readingsystem.exception.TelnetroException;

public final class ZipResourceException extends TelnetroException {
    /**
     * Only the message and zipErrorType.a vary. The package string and 24 are fixed.
     */
    public ZipResourceException(r_2 zipErrorType, String str) {
        super(str, zipErrorType.a, "com.telnetro.core.io.resourceprovider.zip", null, null, 24, null);
    }
}
