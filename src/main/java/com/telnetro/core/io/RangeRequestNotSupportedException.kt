package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Exception class that will be thrown when attempting a requesting a byte range for a resource that does not support range requests
 */
public class RangeRequestNotSupportedException(public val url: String, errorMessage: String? = null) : TelnetroException(
    errorMessage ?: "Range request is not supported for this resource: $url"
)
