package com.telnetro.readingsystem.exception

public class RequestHandleFailureException : TelnetroException("The request could not be handled")
