package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Exception class that will be thrown when attempting to fetch a resource that is temporarily unavailable
 */
public class ResourceTemporarilyUnavailableException(public val url: String, errorMessage: String? = null) : TelnetroException(
    errorMessage ?: "Resource: $url is temporarily unavailable"
)
